#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into target/aar/<scope> on a class path
# (target/<classes dir>) and, for the main scope, makes R and the resource package with aapt.
set -e
scope=$1 classes=target/$2
mkdir -p "$classes" target/generated-sources/r
res=() pkgs=()
for aar in $(find target/aar/$scope -name '*.aar' | sort); do
    dir=target/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
[ "$scope" = main ] || exit 0
IFS=: extra="${pkgs[*]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
