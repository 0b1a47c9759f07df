#!/usr/bin/env bash
# Starts Debian's PostgreSQL (installing it when missing) and makes the stand-in server's role and
# databases: trueguide / trueguide on 127.0.0.1:5432,
# and trueguide_1 and trueguide_2 for the two test JVMs. The server creates the schema itself.
set -euo pipefail
if ! command -v pg_lsclusters >/dev/null; then
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends postgresql >/dev/null
fi
read -r ver name _ < <(pg_lsclusters -h | head -n1)
pg_ctlcluster "$ver" "$name" start 2>/dev/null || true
for i in $(seq 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
su postgres -c "psql -q -tc \"select 1 from pg_roles where rolname='trueguide'\"" | grep -q 1 \
  || su postgres -c "psql -q -c \"create role trueguide login password 'trueguide'\""
for db in trueguide trueguide_1 trueguide_2; do
  su postgres -c "psql -q -tc \"select 1 from pg_database where datname='$db'\"" | grep -q 1 \
    || su postgres -c "createdb -O trueguide $db"
done
