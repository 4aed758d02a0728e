#!/usr/bin/env bash
# Developer aid, after one `mvn process-sources` has run: compiles the whole tree as it is now
# (resources, R, kotlinc with the synthetics plugin, then javac) into OUT_DIR, so that several
# checks can run side by side without touching target/classes. Prints the compilers' errors.
#   build/kc.sh OUT_DIR
set -uo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:?output folder}")
# at most two compiles at once on this machine
while :; do for i in 1 2; do exec 9>/tmp/kc.lock.$i; flock -n 9 && break 2; done; sleep 5; done
rm -rf "$out" && mkdir -p "$out/classes" "$out/gen"
links=(); for z in target/res/*.zip; do [ "$(basename "$z")" = app.zip ] || links+=(-R "$z"); done
pkgs=$(for m in target/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | paste -sd:)
aapt2 compile --dir src/main/res -o "$out/app.zip" || exit 1
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  "${links[@]}" "$out/app.zip" --auto-add-overlay --java "$out/gen" --extra-packages "$pkgs" -o "$out/app.ap_" || exit 1
cp_line=$(grep "^-cp " target/kotlinc.args)
{ grep -v -e '^-d ' -e '^-cp ' -e '\.kt$' -e '\.java$' target/kotlinc.args; echo "$cp_line"; echo "-d $out/classes"
  find src/main/java stubs/android "$out/gen" \( -name '*.kt' -o -name '*.java' \) 2>/dev/null; } > "$out/kotlinc.args"
java -Xmx4g -cp "$(cat target/kotlinc.tool.cp)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$out/kotlinc.args" > "$out/kotlinc.log" 2>&1
kc=$?
grep -E "error:|exception:" "$out/kotlinc.log"
[ $kc -eq 0 ] || { echo "kotlinc failed"; exit 1; }
cp=$(echo "$cp_line" | sed 's/^-cp "\(.*\)"$/\1/')
find src/main/java stubs/android "$out/gen" -name '*.java' > "$out/javac.files" 2>/dev/null
javac -nowarn -encoding UTF-8 --release 17 -d "$out/classes" -cp "$out/classes:$cp" @"$out/javac.files" 2>&1 | grep -E "error|\.java:[0-9]+" | head -200
echo "compile finished"
