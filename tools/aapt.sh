#!/bin/sh
# Unpacks the AAR dependencies that Maven copied to target/aar (their classes into target/classes,
# their resources beside them) and has Debian's aapt make R.java for the app and each library,
# and target/resources.ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
RES=""
PACKAGES=""
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    dir="target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        # support-v4's jar holds only META-INF: unzip then exits 11, which is fine.
        unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d target/classes || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ]; then
        RES="$RES -S $dir/res"
    fi
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        PACKAGES="$PACKAGES${PACKAGES:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$PACKAGES"
