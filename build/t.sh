#!/usr/bin/env bash
# Developer aid: compiles the tests and runs those named (-Dtest pattern) against the main classes of the last build.
cd "$(dirname "$0")/.." && mvn -o -q -B build-helper:add-test-source@add-test-sources compiler:testCompile surefire:test -Dtest="$1" "${@:2}"
