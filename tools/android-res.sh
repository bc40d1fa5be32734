#!/usr/bin/env bash
# Android resource step for a plain-Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in the generate-sources phase, after maven-dependency-plugin
# copied the AARs to target/aar-files/{main,test}/.
#
#   android-res.sh <basedir> <builddir> <app-package> [type=R-file ...]
#
# 1. unpacks every AAR: classes.jar (+ libs/*.jar) into target/classes (main) or
#    target/test-classes (test); res/ + AndroidManifest.xml into target/aar/<name>/
# 2. rewrites AAR res that Debian's aapt 10 (aapt v1) cannot read
# 3. writes target/app-res = src/main/res + values/public_generated.xml, built from the
#    fixed-value R$<type>.java files named on the command line (pins their ids)
# 4. links everything with aapt against the API-29 framework-res.apk:
#    target/resources.ap_ + R.java for the app and for every library package
# 5. app R.java -> target/generated-sources/aapt (source root, seen by kotlinc + javac);
#    library R.java files are compiled by javac straight into target/classes
# 6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASE=$(cd "$1" && pwd); OUT=$2; PKG=$3; shift 3
mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip exits 11 when one of the requested patterns has no match; that is fine here.
unz() { unzip -qqo "$@" 2>/dev/null || [ $? -eq 11 ]; }

# ---- 1. unpack AARs -------------------------------------------------------------------
rm -rf "$OUT/aar"
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes"
LIB_PKGS=()
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for a in "$OUT"/aar-files/$scope/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    d=$OUT/aar/$scope/$n
    mkdir -p "$d"
    unz "$a" classes.jar 'libs/*.jar' AndroidManifest.xml R.txt 'res/*' -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # keep META-INF/*.kotlin_module: kotlinc needs it to see top-level/extension functions
      # a third-party library still built against the support library gets its references
      # moved to AndroidX first (Jetifier's job in a Gradle build)
      if [ -f "$j" ] && [[ $n != androidx.* ]] && [ "$(unzip -p "$j" '*.class' 2>/dev/null | grep -ac 'android/support/')" != 0 ]; then
        "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$JETIFY_CP" "$BASE/tools/Jetify.java" "$j"
      fi
      if [ -f "$j" ]; then unz "$j" -d "$dest" -x META-INF/MANIFEST.MF; fi
    done
    # a library needs its own R class if it has res/ or a non-empty R.txt (like AGP does)
    if [ $scope = main ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && LIB_PKGS+=("$p")
    fi
  done
done

# ---- 2. make AAR res readable by aapt v1 ------------------------------------------------
#  - <id name="x"/> (aapt2 short form)                  -> <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> in a styleable: aapt v1 rejects redefining a
#    framework attr's format                            -> drop format
#  - forward references "@id/x" before "@+id/x" in the same layout -> "@+id/x"
if [ -d "$OUT/aar/main" ]; then
  # resource dirs for API 30+ (values-v31 ...) name framework resources that the API-29
  # framework-res.apk lacks (@android:color/system_neutral1_1000 ...): drop them
  find "$OUT"/aar/main/*/res -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$OUT"/aar/main/*/res -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$OUT"/aar/main/*/res -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
fi

# ---- 3. app res + generated public.xml ----------------------------------------------------
rm -rf "$OUT/app-res"; mkdir -p "$OUT/app-res/values"
[ -d "$APP_RES" ] && cp -r "$APP_RES"/. "$OUT/app-res/"
# same forward-reference fix for the app's own layouts (the copy, never src/main/res)
find "$OUT/app-res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# drawables that some res dir defines (R$drawable.java also names art of the original build that
# no code here uses; only the defined ones are pinned, ids are all pinned)
DEFINED=$OUT/defined-drawables.txt
{
  find "$OUT/app-res" "$OUT"/aar/main/*/res -path '*/drawable*/*' -type f 2>/dev/null | sed -E 's#.*/##; s#\..*##'
  cat "$OUT/app-res"/values*/*.xml "$OUT"/aar/main/*/res/values*/*.xml 2>/dev/null |
    sed -nE 's#.*<drawable name="([^"]+)".*#\1#p; s#.*<item[^>]*type="drawable"[^>]*name="([^"]+)".*#\1#p; s#.*<item[^>]*name="([^"]+)"[^>]*type="drawable".*#\1#p'
} | sort -u > "$DEFINED"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- generated by tools/android-res.sh from the fixed-value R$<type>.java files -->'
  echo '<resources>'
  for spec in "$@"; do
    type=${spec%%=*}; file=${spec#*=}
    [ -f "$file" ] || { echo "android-res.sh: $file missing" >&2; exit 1; }
    sed -nE 's/^[[:space:]]*public static final int ([A-Za-z0-9_]+)[[:space:]]*=[[:space:]]*(0[xX][0-9a-fA-F]+|[0-9]+)[[:space:]]*;.*/\1 \2/p' "$file" |
      while read -r name val; do
        # aapt v1 checks <public> before it compiles layouts, so an id that only a layout
        # creates (@+id/x) counts as undefined: define every pinned id here as well
        [ "$type" = id ] && printf '  <item type="id" name="%s" />\n' "$name"
        if [ "$type" = drawable ] && ! grep -qx "$name" "$DEFINED"; then continue; fi
        printf '  <public type="%s" name="%s" id="0x%08x" />\n' "$type" "$name" "$val"
      done
  done
  echo '</resources>'
} > "$OUT/app-res/values/public_generated.xml"

# ---- 4. aapt --------------------------------------------------------------------------------
S_ARGS=(-S "$OUT/app-res")
# -S order is overlay priority (first wins): the app first; the AndroidX set used here has no
# resource defined by two libraries, so their order does not matter
for d in "$OUT"/aar/main/*/res; do if [ -d "$d" ]; then S_ARGS+=(-S "$d"); fi; done
A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
EXTRA=$(printf '%s\n' "${LIB_PKGS[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
# no --no-crunch: with it aapt v1 also skips 9-patch compilation (NinePatchDrawable -> BitmapDrawable)
link() {
  rm -rf "$OUT/aapt-r"; mkdir -p "$OUT/aapt-r"
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" -I "$FRAMEWORK" \
    -J "$OUT/aapt-r" -F "$OUT/resources.ap_" ${EXTRA:+--extra-packages "$EXTRA"}
}
if ! link 2> "$OUT/aapt.log"; then
  # ANDROID_RES_PLACEHOLDERS=1: a pinned drawable/color/mipmap that no res dir defines gets a
  # transparent placeholder instead of failing the build ("Public symbol drawable/x declared
  # here is not defined"); the list is written to target/aapt-placeholders.txt
  missing=$(sed -nE 's#.*Public symbol (drawable|color|mipmap)/([A-Za-z0-9_]+) declared here is not defined.*#\1 \2#p' "$OUT/aapt.log" | sort -u)
  if [ "${ANDROID_RES_PLACEHOLDERS:-0}" = 1 ] && [ -n "$missing" ]; then
    echo "$missing" > "$OUT/aapt-placeholders.txt"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      echo "$missing" | while read -r t n; do printf '  <item type="%s" name="%s">#00000000</item>\n' "$t" "$n"; done
      echo '</resources>'; } > "$OUT/app-res/values/placeholders_generated.xml"
    echo "android-res.sh: $(echo "$missing" | wc -l) placeholders, see $OUT/aapt-placeholders.txt" >&2
    link
  else
    cat "$OUT/aapt.log" >&2; exit 1
  fi
else
  cat "$OUT/aapt.log" >&2
fi

# ---- 5. R classes ---------------------------------------------------------------------------
strip_comments() { perl -0pe 's{/\*.*?\*/}{}gs; s{^\s*\n}{}gm' "$1"; }   # drop the huge javadoc
APP_R=${PKG//.//}/R.java
rm -rf "$OUT/generated-sources/aapt"; mkdir -p "$OUT/generated-sources/aapt/$(dirname "$APP_R")"
strip_comments "$OUT/aapt-r/$APP_R" > "$OUT/generated-sources/aapt/$APP_R"
LIB_R=(); rm -rf "$OUT/aapt-lib-r"
while IFS= read -r f; do
  [ "$f" = "$OUT/aapt-r/$APP_R" ] && continue
  o=$OUT/aapt-lib-r/${f#"$OUT/aapt-r/"}; mkdir -p "$(dirname "$o")"; strip_comments "$f" > "$o"; LIB_R+=("$o")
done < <(find "$OUT/aapt-r" -name R.java)
if [ ${#LIB_R[@]} -gt 0 ]; then
  "$JAVAC" -nowarn -encoding UTF-8 -implicit:none -d "$OUT/classes" "${LIB_R[@]}"
fi

# ---- 6. Robolectric test_config.properties ------------------------------------------------
mkdir -p "$OUT/test-classes/com/android/tools" "$OUT/assets"
[ -d "$ASSETS" ] || ASSETS=$OUT/assets
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$PKG
EOF
echo "android-res.sh: linked $(( ${#S_ARGS[@]} / 2 )) res dirs, ${#LIB_R[@]} library R classes -> $OUT/resources.ap_"
