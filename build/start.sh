#!/usr/bin/env bash
# The app's start: the backend stand-in (stubs/server/ApiServer.java) on the port of the config's
# "server" setting, then the app as its launcher starts it (Launch, under Robolectric).
set -e
cd "$(dirname "$0")/.."
port=$(sed -n 's/.*"server": *"http:\/\/127\.0\.0\.1:\([0-9]*\)".*/\1/p' src/main/assets/android/main.json)
port=${port:-8089}
java stubs/server/ApiServer.java "$port" stubs/server/data.json &
server=$!
trap 'kill $server' EXIT
for i in $(seq 1 100); do
    (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break
    sleep 0.2
done
mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false "$@"
