#!/usr/bin/env bash
# Builds (without tests) and starts the host with the mod: ./run.sh [--client] [player name]
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests package
mkdir -p target/run && cd target/run
exec java -javaagent:../../stubs/target/stubs.jar -cp "../classes:../lib/*" host.Main "$@"
