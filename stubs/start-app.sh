#!/usr/bin/env bash
# Starts the app here: brings up the local servers, then runs Robolectric (the host) on the manifest's
# launcher activity with the stand-in lamp paired (stubs/robolectric/standin/StartApp.java).
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/servers.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
