#!/bin/bash
# Installs (if missing), configures and starts MariaDB for the application, and creates
# database `bos` (utf8, not utf8mb4: jBPM's JBPM_LOG row is too wide for it) and user bos/bos.
# No systemd needed: mariadbd is started directly in the background.
# Usage: bash .ci/db.sh        (run as root; idempotent)
set -e

# lower_case_table_names must be in place before the server's first start,
# so it is written before the package is installed (the package initialises the data directory).
mkdir -p /etc/mysql/mariadb.conf.d
cat > /etc/mysql/mariadb.conf.d/99-bos.cnf <<'CNF'
[mysqld]
lower_case_table_names = 1
character-set-server   = utf8
collation-server       = utf8_general_ci
sql_mode               = NO_ENGINE_SUBSTITUTION
bind-address           = 127.0.0.1
port                   = 3306
max_allowed_packet     = 64M
CNF

if [ ! -x /usr/sbin/mariadbd ] || ! command -v memcached >/dev/null 2>&1; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update
	apt-get install -y mariadb-server memcached
fi

SOCK=/run/mysqld/mysqld.sock
mkdir -p /run/mysqld
chown mysql:mysql /run/mysqld 2>/dev/null || true

if [ ! -d /var/lib/mysql/mysql ]; then
	mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
fi

if ! mariadb-admin --socket=$SOCK ping >/dev/null 2>&1; then
	nohup /usr/sbin/mariadbd --user=mysql >/var/log/mariadbd-bos.log 2>&1 &
	i=0
	until mariadb-admin --socket=$SOCK ping >/dev/null 2>&1; do
		i=$((i+1))
		if [ $i -gt 60 ]; then
			echo "MariaDB did not start; see /var/log/mariadbd-bos.log" >&2
			tail -20 /var/log/mariadbd-bos.log >&2
			exit 1
		fi
		sleep 1
	done
fi

mariadb --socket=$SOCK -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS bos CHARACTER SET utf8 COLLATE utf8_general_ci;
CREATE DATABASE IF NOT EXISTS bos_test CHARACTER SET utf8 COLLATE utf8_general_ci;
CREATE USER IF NOT EXISTS 'bos'@'localhost' IDENTIFIED BY 'bos';
CREATE USER IF NOT EXISTS 'bos'@'127.0.0.1' IDENTIFIED BY 'bos';
GRANT ALL PRIVILEGES ON bos.* TO 'bos'@'localhost';
GRANT ALL PRIVILEGES ON bos.* TO 'bos'@'127.0.0.1';
GRANT ALL PRIVILEGES ON bos_test.* TO 'bos'@'localhost';
GRANT ALL PRIVILEGES ON bos_test.* TO 'bos'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL

# the supplier module's tables, functions and procedure (SQL Server's, run through the stand-in driver)
mariadb --socket=$SOCK -u root bos < "$(dirname "$0")/../src/main/resources/com/teldemex/provider/provider.sql"

# memcached (the cluster cache client talks to it when configured); optional.
if command -v memcached >/dev/null 2>&1 && ! (echo > /dev/tcp/127.0.0.1/11211) 2>/dev/null; then
	(memcached -u memcache -l 127.0.0.1 -p 11211 -d 2>/dev/null || memcached -u root -l 127.0.0.1 -p 11211 -d) || true
fi

echo "MariaDB ready: database bos (user bos/bos) on 127.0.0.1:3306"
