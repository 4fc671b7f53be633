#!/usr/bin/env bash
# Starts the servers that stand in for the app's outside hosts, on 127.0.0.1: the Parse server (1337,
# stubs/parse-server/start.sh), the streaming Web API stand-in (8089) and the light-effects API stand-in
# (8090). Each starts only when its port does not answer yet. `stop` stops them.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
bash "$here/parse-server/start.sh" "$@"

# node_server FOLDER PORT: runs FOLDER/server.js in the background, pid and log in FOLDER/run/.
node_server() {
  local dir=$here/$1 port=$2
  up() { (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; }
  if [ "$action" = stop ]; then
    [ -f "$dir/run/$port.pid" ] && kill "$(cat "$dir/run/$port.pid")" 2>/dev/null && while up; do sleep 0.1; done
    rm -f "$dir/run/$port.pid"; return 0
  fi
  up && return 0
  mkdir -p "$dir/run"
  (cd "$dir" && { PORT=$port nohup node server.js >"run/$port.log" 2>&1 & echo $! >"run/$port.pid"; })
  for i in $(seq 50); do up && return 0; sleep 0.2; done
  cat "$dir/run/$port.log"; echo "$1 stand-in did not answer on 127.0.0.1:$port" >&2; return 1
}
action=${1:-start}
node_server web-api 8089
node_server light-effects 8090
