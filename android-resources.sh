#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that dependency:copy-dependencies
# left in target/aars on the class path, and links the app's and the AARs' resources with aapt
# into R.java and target/resources.ap_, which Robolectric loads.
set -euo pipefail
framework=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for kind in main test; do
    [ "$kind" = main ] && out=$target/classes || out=$target/test-classes
    for aar in "$target/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aars/$kind/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            # Debian's aapt is aapt1: it reads ids only as <item type="id" .../>.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=shop.fpax.plenyut
EOF
