#!/bin/bash
# Brings up the app's Parse server (parse-server 9.10.0 on PostgreSQL 15) on http://127.0.0.1:1337/parse.
# Usage: start.sh [start|stop|reset]   (reset: start if needed, then empty users, sessions, Products and mails)
set -e
cd "$(dirname "$0")"
DATA=$PWD/data
health() { node -e "fetch('http://127.0.0.1:1337/parse/health').then(r => r.json()).then(j => process.exit(j.status == 'ok' ? 0 : 1), () => process.exit(1))"; }

if [ "$1" = stop ]; then
  if [ -f "$DATA/parse-server.pid" ]; then
    kill "$(cat "$DATA/parse-server.pid")" 2>/dev/null || true
    for i in $(seq 20); do health || break; sleep 0.5; done
    rm -f "$DATA/parse-server.pid"
  fi
  exit 0
fi

if ! health; then
  if [ ! -x /usr/lib/postgresql/15/bin/postgres ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
  fi
  pg_lsclusters -h | grep -q '^15 main ' || pg_createcluster 15 main
  pg_ctlcluster 15 main status >/dev/null || pg_ctlcluster 15 main start
  sql() { runuser -u postgres -- psql -tAc "$1"; }
  sql "SELECT 1 FROM pg_roles WHERE rolname = 'parse'" | grep -q 1 || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
  sql "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 || sql "CREATE DATABASE parse OWNER parse"
  [ -d node_modules ] || npm ci --no-audit --no-fund
  mkdir -p "$DATA"
  PARSE_SERVER_LOGS_FOLDER=$DATA/logs nohup node node_modules/parse-server/bin/parse-server config.js >>"$DATA/parse-server.log" 2>&1 &
  echo $! >"$DATA/parse-server.pid"
  for i in $(seq 60); do health && break; sleep 1; done
  health || { tail -n 30 "$DATA/parse-server.log"; echo "parse-server did not answer on /parse/health" >&2; exit 1; }
fi

if [ "$1" = reset ]; then
  PGPASSWORD=parse psql -h 127.0.0.1 -U parse -d parse -qc 'TRUNCATE "_User", "_Session", "Product"'
  : >"$DATA/mail.jsonl"
fi
