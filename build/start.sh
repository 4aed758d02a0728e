#!/usr/bin/env bash
# Starts the app as its users start it: the server stand-in of stubs/server on 127.0.0.1, then the
# launcher activity of the manifest under Robolectric (the app's host here), which writes a PNG of the
# screen it shows to target/screens/. Usage: bash build/start.sh [port]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8080}
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath
java -cp "target/test-classes:$(cat target/test.classpath)" stubserver.StubServer "$port" target/stub-server &
server=$!
trap 'kill $server' EXIT
echo "server stand-in on http://127.0.0.1:$port/ (set it on the network settings screen)"
mvn -q -B surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens/
