#!/usr/bin/env bash
# Starts the stand-in server (with PostgreSQL) on 127.0.0.1:${1:-3333} and launches the app's SplashScreen
# under Robolectric, pointed at it through the app's setting TIP; prints the screen that shows and its texts.
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-3333}
mkdir -p target
bash stubs/server/start.sh "$port" > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; pkill -f "exec.args=$port" 2>/dev/null || true' EXIT
for i in $(seq 120); do
  (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break
  sleep 1
done
rm -f target/app-screen.txt
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.server=127.0.0.1:"$port" > target/app.log 2>&1 \
  || { tail -n 40 target/app.log; exit 1; }
cat target/app-screen.txt
