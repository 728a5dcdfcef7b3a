#!/usr/bin/env bash
# Starts one program under Robolectric as Android would (README): its StartApp starts the stand-in
# server, launches the launcher activity, follows the activities it starts to the first real
# screen, prints that screen's visible texts, writes a PNG screenshot and stops the server.
# Usage: tools/start.sh app [screenshot.png]
set -euo pipefail
cd "$(dirname "$0")/.."
module=${1:-app}
png=$(realpath -m "${2:-$module/target/start-$module.png}")
mvn -B -q -pl "$module" -am test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.png="$png"
