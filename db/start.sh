#!/usr/bin/env bash
# Brings up MariaDB on 127.0.0.1:3306 (root, no password) with database tsl and its schema.
set -e
cd "$(dirname "$0")/.."
export PATH="$PATH:/usr/sbin:/usr/bin"
if ! command -v mariadbd >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
sql() { mariadb --protocol=tcp -h 127.0.0.1 -P 3306 -u root "$@"; }
if ! sql -e 'select 1' >/dev/null 2>&1; then
    data=$(mktemp -d)
    mariadb-install-db --no-defaults --user=root --datadir="$data" --auth-root-authentication-method=normal >"$data.log"
    mariadbd --no-defaults --user=root --datadir="$data" --bind-address=127.0.0.1 --port=3306 \
        --socket="$data/mysqld.sock" --pid-file="$data/mysqld.pid" >>"$data.log" 2>&1 &
    for i in $(seq 60); do
        sql -e 'select 1' >/dev/null 2>&1 && break
        sleep 1
    done
fi
sql -e 'create database if not exists tsl'
sql tsl < src/main/resources/schema.sql
