#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips each AAR that maven-dependency-plugin copied to
# target/aars, puts its classes on the class path (target/classes; androidx.test:monitor into
# target/test-classes), then links the libraries' res/ with the app's res/ and assets with
# Debian's aapt2, writing R for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/res-flat" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/res-flat" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
links=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    dest="$t/classes"
    [ "$name" = monitor ] && dest="$t/test-classes"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
        links+=(-R "$t/res-flat/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt2 compile --dir src/main/res -o "$t/res-flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    -A src/main/assets --auto-add-overlay "${links[@]}" -R "$t/res-flat/app.zip" \
    --java "$t/generated-sources/r" --extra-packages "$extra"
