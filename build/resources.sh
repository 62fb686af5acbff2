#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and runs aapt: R.java for the app and its libraries,
# and the resource APK (with assets) that Robolectric reads. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $GEN

unpack() { # aar-list classes-dir
    for aar in $(tr ':' ' ' < "$1"); do
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ -d "$dir/res" ]; then
            # aapt wants <item type="id"> and does not know android:lStar (API 31).
            find "$dir/res" -path '*values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\/>/d' {} +
        fi
    done
}
unpack $T/aars.txt $T/classes
unpack $T/test-aars.txt $T/test-classes

res=(-S src/main/res)
packages=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
    dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ] && packages+=("$package")
done

aapt package -f -m --auto-add-overlay -J $GEN -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I $FRAMEWORK -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"

# androidx/cardview/R.java is kept in src/main/java with its numbers.
rm -f $GEN/androidx/cardview/R.java
# core reads ColorStateListItem_android_lStar: give each R an alias of the lStar index.
find $GEN -name R.java -exec sed -i -E \
    's/^( *public static final int )([A-Za-z_]+)_lStar = ([0-9]+);/&\n\1\2_android_lStar=\3;/' {} +
