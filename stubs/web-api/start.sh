#!/bin/bash
# Stand-in for the streaming service's Web API: starts server.js in the background unless 127.0.0.1:$PORT
# already answers, and waits for it; `start.sh stop` stops it. Pid and log are kept in run/. PORT defaults to 8089.
cd "$(dirname "$0")"
export PORT=${PORT:-8089}
up() { (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; }
if [ "$1" = stop ]; then
  [ -f run/$PORT.pid ] && kill "$(cat run/$PORT.pid)" 2>/dev/null && while up; do sleep 0.1; done
  rm -f run/$PORT.pid; exit 0
fi
up && exit 0
mkdir -p run
nohup node server.js >run/$PORT.log 2>&1 &
echo $! >run/$PORT.pid
for i in $(seq 50); do up && exit 0; sleep 0.2; done
cat run/$PORT.log; echo "web-api stand-in did not answer on 127.0.0.1:$PORT" >&2; exit 1
