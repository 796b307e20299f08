#!/bin/sh
# android-build.sh BASEDIR BUILDDIR   (run by Maven: exec-maven-plugin, phase generate-sources)
#
# Input : BUILDDIR/aars/*.aar       AARs copied by maven-dependency-plugin (compile+runtime scope)
#         BUILDDIR/aars-test/*.aar  AARs of test scope (androidx.test:monitor and espresso-idling-resource from Robolectric)
#         BASEDIR/src/main/AndroidManifest.xml, BASEDIR/src/main/res, (optional) BASEDIR/src/main/assets
# Output: BUILDDIR/classes       <- classes.jar + libs/*.jar of every main AAR (so javac and surefire see them)
#         BUILDDIR/test-classes  <- classes of test-scope AARs, and com/android/tools/test_config.properties
#         BUILDDIR/generated-sources/r   R.java for the app package and for every AAR package with an R.txt
#         BUILDDIR/resources.ap_         binary resources + manifest, what Robolectric loads
# Needs : Debian packages aapt (v1, Android 10) and android-framework-res (API 29); unzip (or the JDK's jar).
set -eu
BASE=$(cd "$1" && pwd)
T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
GEN=$T/generated-sources/r

command -v aapt >/dev/null 2>&1 || { echo "android-build.sh: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-build.sh: $FW not found (apt-get install -y android-framework-res)" >&2; exit 1; }

extract() { # extract JAR into DIR
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$T/aar" "$T/aar-test"

# copy-dependencies never deletes an AAR copied by an earlier build: after a dependency change the old
# version would still be unzipped and linked. Refuse, and ask for a clean build, when the set changed.
STAMP=$T/aar.stamp
ls "$T/aars" "$T/aars-test" 2>/dev/null > "$STAMP.new" || true
if [ -f "$STAMP" ] && ! cmp -s "$STAMP" "$STAMP.new"; then
  echo "android-build.sh: the AAR dependencies changed since the last build: run 'mvn clean' first" >&2; exit 1
fi
mv "$STAMP.new" "$STAMP"

# 0. Unzip each AAR into its own folder: BUILDDIR/aar/NAME, BUILDDIR/aar-test/NAME (skipped if already there).
for kind in aar aar-test; do
  for f in "$T/$(echo $kind | sed 's/^aar/aars/')"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -d "$T/$kind/$n" ]; then mkdir -p "$T/$kind/$n"; extract "$f" "$T/$kind/$n"; fi
  done
done

# 1. AAR classes onto the class paths (Maven never puts an AAR on a class path itself).
for d in "$T"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then extract "$j" "$T/classes"; fi; done
done
for d in "$T"/aar-test/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then extract "$j" "$T/test-classes"; fi; done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 2. Make every AAR's res/ digestible for aapt v1 (edits are idempotent), collect -S dirs and R packages.
set --
XPKGS=""
rm -rf "$T/aapt-out"; mkdir -p "$T/aapt-out"; : > "$T/aapt-out/r-txt.list"
for d in "$T"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    # aapt2-only syntax -> aapt v1 syntax:
    #   <id name="x"/>                        -> <item type="id" name="x"/>
    #   <dimen name="x">30%</dimen>           -> <item name="x" type="dimen">30%</item>
    #   <attr format="float" name="android:y"/> (redefinition of a framework attr) -> <attr name="android:y"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt v1 rejects @id/x used before the @+id/x that defines it: declare every id up front.
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d/res" --include='*.xml' | sed 's#@+id/##' | sort -u)
    if [ -n "$ids" ]; then
      mkdir -p "$d/res/values"
      { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$d/res/values/zz-aapt1-ids.xml"
    fi
    set -- "$@" -S "$d/res"
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    if [ -s "$d/R.txt" ]; then echo "$(pkg_of "$d/AndroidManifest.xml") $d/R.txt" >> "$T/aapt-out/r-txt.list"
    elif [ -d "$d/res" ]; then XPKGS="$XPKGS $(pkg_of "$d/AndroidManifest.xml")"; fi  # old AAR without R.txt
  fi
done
APP_PKG=$(pkg_of "$MANIFEST")
XPKGS=$(for p in $XPKGS; do [ "$p" = "$APP_PKG" ] || echo "$p"; done | sort -u | tr '\n' ':' | sed 's/:$//')

# Same forward-@id problem in the app's own layouts: an extra, low-priority res dir with the app's ids.
IDS_RES=$T/aapt-ids/res
rm -rf "$T/aapt-ids"
ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$RES" "$BASE"/stubs/*/res --include='*.xml' 2>/dev/null | sed 's#@+id/##' | sort -u)
if [ -n "$ids" ]; then
  mkdir -p "$IDS_RES/values"
  { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$IDS_RES/values/ids.xml"
  set -- -S "$IDS_RES" "$@"
fi
if [ -d "$BASE/src/main/assets" ]; then set -- "$@" -A "$BASE/src/main/assets"; fi

# The stand-ins' res (stubs/NAME/res) come after the app's and before the AARs'. A stand-in whose R the app
# names has stubs/NAME/AndroidManifest.xml: its R gets the symbols that its own res defines.
STUB_RES=""
rm -rf "$T/stub-r"
for d in "$BASE"/stubs/*/res; do
  [ -d "$d" ] || continue
  STUB_RES="$STUB_RES -S $d"
  sd=$(dirname "$d")
  if [ -f "$sd/AndroidManifest.xml" ]; then
    { find "$d" -path '*/values*' -name '*.xml' -exec sed -n -E 's#.*<(string|color|dimen|style|bool|integer|array|string-array|integer-array|attr|declare-styleable) name="([^"]*)".*#\1 \2#p; s#.*<item type="id" name="([^"]*)".*#id \1#p' {} + \
        | sed -e 's/^string-array /array /' -e 's/^integer-array /array /' -e 's/^declare-styleable /styleable /' | tr . _
      grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d" --include='*.xml' | sed 's#@+id/#id #'
      for t in layout drawable mipmap anim xml raw; do
        for f in "$d"/$t*/*; do [ -f "$f" ] && echo "$t $(basename "$f" | sed 's/\..*//')"; done
      done; } | sort -u | awk '{ print "x " $1 " " $2 }' > "$sd.symbols.tmp"
    mkdir -p "$T/stub-r"; mv "$sd.symbols.tmp" "$T/stub-r/$(basename "$sd").txt"
    echo "$(pkg_of "$sd/AndroidManifest.xml") $T/stub-r/$(basename "$sd").txt" >> "$T/aapt-out/r-txt.list"
  fi
done
# shellcheck disable=SC2086
set -- $STUB_RES "$@"

# 3. One aapt run: app res first (it wins), then the AARs' res as overlays. It writes the app's R.java and
#    R.txt (every symbol with its final id) and the resource APK.
if [ -n "$XPKGS" ]; then set -- "$@" --extra-packages "$XPKGS"; fi
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" -S "$RES" "$@" \
  -J "$GEN" --output-text-symbols "$T/aapt-out" -F "$T/resources.ap_"

# 4. An R class for each library package, holding the symbols its R.txt lists with the app's final values
#    (what the Android Gradle plugin does; aapt's --extra-packages would copy the whole R into each
#    package: ~65 MB of source and 10 s of javac for this dependency set).
NLIB=0
for p in $(cut -d' ' -f1 "$T/aapt-out/r-txt.list" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  txts=$(awk -v p="$p" '$1 == p { print $2 }' "$T/aapt-out/r-txt.list")
  NLIB=$((NLIB + 1))
  out="$GEN/$(echo "$p" | tr . /)/R.java"; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; jt[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in body)) order[++nt] = $2
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";"; print "public final class R {"
          for (i = 1; i <= nt; i++) { t = order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
          print "}" }' "$T/aapt-out/R.txt" $txts > "$out"
done

# 5. What Robolectric 4.18.1 reads (RobolectricTestRunner -> DefaultManifestFactory):
CFG=$T/test-classes/com/android/tools
mkdir -p "$CFG"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$T/resources.ap_"
  echo "android_custom_package=$APP_PKG"
} > "$CFG/test_config.properties"
echo "android-build.sh: $(ls "$T"/aar | wc -l) AARs, R for $APP_PKG + $NLIB library packages, $T/resources.ap_"
