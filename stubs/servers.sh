#!/usr/bin/env bash
# Starts the servers that stand in for the app's outside hosts, on 127.0.0.1: the Parse server (1337),
# the streaming Web API stand-in (8089) and the light-effects API stand-in (8090). `stop` stops them.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
for s in parse-server web-api light-effects; do bash "$here/$s/start.sh" "$@"; done
