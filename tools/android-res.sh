#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar-*,
# puts their classes on the class path, makes R with Debian's aapt from src/main/res and the AARs'
# res/, compiles R into target/classes, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.ixnetra.ixtavio

unpack() { # $1 aar dir, $2 class output dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d" "$2"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
    # Forms of newer AARs that aapt1 cannot read.
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[a-z|]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  done
}

unpack $T/aar-main $T/classes
unpack $T/aar-test $T/test-classes

# aapt runs again only when the manifest, res or the AARs changed.
stamp=$T/resources.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $T/aar -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

resdirs=(-S src/main/res)
for d in $T/aar/*/res; do [ -d "$d" ] && resdirs+=(-S "$d"); done

# Library packages whose classes read their R.
packages=$(for d in $T/aar/*/; do [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class' | grep -aoE '[a-z0-9_]+(/[a-z0-9_]+)+/R\$[a-z]+' || true; done \
  | sed -E 's#/R\$[a-z]+$##; s#/#.#g' | sort -u | grep -v "^$APP_PACKAGE\$" | paste -sd: -)

gen=$T/generated-r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${resdirs[@]}" \
  -J "$gen" --extra-packages "$packages" -F $T/resources.ap_
mkdir -p $T/classes
find "$gen" -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -d $T/classes @$T/r-sources.txt

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
touch "$stamp"
