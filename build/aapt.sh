#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aar, jetifies OneSignal, puts their
# classes on the class path ($1/classes) and makes R and the resource package with aapt.
set -euo pipefail
t=$1
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    out="$t/aar-x/$name"
    if [ ! -d "$out" ]; then
        src=$aar
        if [[ $name == OneSignal-* ]]; then
            src="$t/aar-x/$name-jetified.aar"
            java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$src"
        fi
        mkdir -p "$out" && unzip -qo "$src" -d "$out"
        [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && res+=(-S "$out/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
done
pkg_list=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -A src/main/assets -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/app.ap_" --extra-packages "$pkg_list"
