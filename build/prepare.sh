#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied the AAR files to target/aar-files/{main,test}/.
# 0) clears the class output (kotlinc leaves the classes of files that left the build)
# 1) links every .kt under src/main/java, except the files named in build/excluded.txt, into
#    target/included-sources (the directory kotlinc compiles)
# 2) unpacks each AAR and merges its classes.jar (and libs/*.jar) into target/aar-classes/{main,test}
# 3) aapt: the app's res and the res of every AAR that owns resources -> target/resources.ap_,
#    and R.java for the manifest package, each AAR package and each package the code imports R from
set -eu
BASE=$1; T=$2; FW=$3
rm -rf "$T/included-sources" "$T/aar" "$T/aar-classes" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"
mkdir -p "$T/included-sources" "$T/generated-sources/aapt"

SRC="$BASE/src/main/java"
grep -v '^[[:space:]]*\(#.*\)\?$' "$BASE/build/excluded.txt" | sed 's/[[:space:]].*//' | sort -u > "$T/excluded.sorted" || true
(cd "$SRC" && find . -name '*.kt' | sed 's#^\./##' | sort) | comm -23 - "$T/excluded.sorted" | while read -r f; do
  mkdir -p "$T/included-sources/$(dirname "$f")"
  ln -s "$SRC/$f" "$T/included-sources/$f"
done

for set in main test; do
  mkdir -p "$T/aar-classes/$set" "$T/aar/$set"
  for f in "$T/aar-files/$set"/*.aar; do
    [ -f "$f" ] || continue
    d="$T/aar/$set/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes/$set"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes/$set"; done
  done
done

# packages the code imports R from, beside the manifest's own
RES="-S $BASE/src/main/res"; PKGS="app:resources:icons:design:app.resources:app.icons:com.almenix.compose"
for d in "$T"/aar/main/* "$T"/aar/test/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  PKGS="$PKGS:$pkg"
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither the aapt2 shorthand <id name="x"/> nor the API 31+ framework attributes
    # (android:lStar, the splash screen's): the unpacked copies drop them
    rm -rf "$d"/res/values-v3[1-9]*
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +
    RES="$RES -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" $RES \
  --extra-packages "$PKGS" -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
