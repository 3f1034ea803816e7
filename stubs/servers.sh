#!/usr/bin/env bash
# Starts and stops the two servers that stand in for the app's backend, on 127.0.0.1 only:
#   servers.sh start <folder> [classpath]  Prosody (XMPP, config stubs/prosody/prosody.cfg.lua, data in
#                                          <folder>/prosody); with a class path also the stand-in HTTP server
#                                          (standin.StandinServer, uploads in <folder>/files). Ports come from
#                                          PETBNB_XMPP_PORT / PETBNB_HTTP_PORT or are free ones; they are
#                                          written to <folder>/xmpp.port and <folder>/http.port.
#   servers.sh stop <folder>               stops what start started there.
#   servers.sh register <folder> <user> <password>   makes (or resets) the XMPP account user@localhost.
set -euo pipefail
cd "$(dirname "$0")/.."
cmd=$1 dir=$(realpath -m "$2")
cfg=$PWD/stubs/prosody/prosody.cfg.lua
export PETBNB_XMPP_DATA=$dir/prosody

free_port() { python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'; }
wait_port() { for _ in $(seq 100); do (echo >/dev/tcp/127.0.0.1/$1) 2>/dev/null && return; sleep 0.1; done; echo "nothing listens on $1" >&2; exit 1; }

case $cmd in
start)
    mkdir -p "$PETBNB_XMPP_DATA" "$dir/files"
    export PETBNB_XMPP_PORT=${PETBNB_XMPP_PORT:-$(free_port)}
    echo "$PETBNB_XMPP_PORT" > "$dir/xmpp.port"
    prosody --config "$cfg" -F > "$dir/prosody.log" 2>&1 &
    wait_port "$PETBNB_XMPP_PORT"
    if [ -n "${3:-}" ]; then
        port=${PETBNB_HTTP_PORT:-$(free_port)}
        echo "$port" > "$dir/http.port"
        java -cp "$3" -Dstandin.prosody="$dir" -Dstandin.files="$dir/files" standin.StandinServer "$port" > "$dir/server.log" 2>&1 &
        echo $! > "$dir/server.pid"
        wait_port "$port"
    fi ;;
stop)
    for pid in "$dir/server.pid" "$PETBNB_XMPP_DATA/prosody.pid"; do
        if [ -f "$pid" ]; then
            p=$(cat "$pid"); kill "$p" 2>/dev/null || true
            for _ in $(seq 100); do kill -0 "$p" 2>/dev/null || break; sleep 0.1; done
            rm -f "$pid"
        fi
    done ;;
register)
    PETBNB_XMPP_PORT=$(cat "$dir/xmpp.port") prosodyctl --config "$cfg" register "$3" localhost "$4" ;;
*)
    echo "usage: $0 start|stop|register <folder> ..." >&2; exit 2 ;;
esac
