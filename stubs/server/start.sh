#!/usr/bin/env bash
# Starts PostgreSQL (stubs/server/start-db.sh) and the stand-in server on 127.0.0.1:${1:-3333}; the
# schema (src/main/sql/schema.sql) is created when the database does not hold it yet.
set -euo pipefail
cd "$(dirname "$0")/../.."
bash stubs/server/start-db.sh
mvn -q -B test-compile
exec mvn -q -B exec:java -Dexec.mainClass=standin.StandInServer -Dexec.classpathScope=test -Dexec.args="${1:-3333}"
