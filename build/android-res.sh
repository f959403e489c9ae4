#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs into
# $TARGET/aar/{main,test}/ and build/Jetify.java jetified the pre-AndroidX ones in place.
#  1. unzips each AAR and merges its classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test AARs): Maven never puts an .aar on a class path;
#  2. merges the library manifests' components into target/AndroidManifest.xml (build/MergeManifests.java);
#  3. links the app's res/ together with every AAR's res/ with Debian's aapt (v1, Android 10) against
#     framework-res.apk, writing R.java for the app package AND every library package (--extra-packages)
#     and the binary resource table target/resources.ap_; compiles the R classes into target/classes;
#  4. writes com/android/tools/test_config.properties (test class path) for Robolectric's binary
#     resources mode;
# Needs: bash, aapt + android-framework-res (Debian), a JDK (javac, jar); unzip is used when present.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/aapt
mkdir -p "$CLASSES" "$TEST_CLASSES"

# --- 1. AAR classes -------------------------------------------------------------------------------
# unzip is ~10x faster than one JVM per archive; the JDK's jar tool is the fallback
if command -v unzip >/dev/null; then xzip() { unzip -qo "$1" -d "$2"; }; else xzip() { (cd "$2" && jar xf "$1"); }; fi
merge() { # $1 = unzipped AAR ; $2 = class directory
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && xzip "$jar" "$2"
  done
  return 0
}
# AARs are built with aapt2; aapt v1 rejects two of its idioms in values XML, rewritten here:
#  <id name="x"/>                              -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/> ("Attribute "android:alpha" has already been defined")
sanitize_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
}
for kind in main test; do
  dest=$CLASSES; [ $kind = test ] && dest=$TEST_CLASSES
  [ -d "$TARGET/aar/$kind" ] || continue
  for aar in "$TARGET/aar/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ] || [ ! -f "$dest/.aar-merged" ]; then
      rm -rf "$d" && mkdir -p "$d" && xzip "$aar" "$d"
      merge "$d" "$dest"
      if [ -d "$d/res" ]; then sanitize_res "$d/res"; fi
      touch "$d/.done"
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  # androidx.test (core 1.5, monitor 1.8) is built by a newer Kotlin whose .kotlin_module files make
  # kotlinc < 1.8 fail ("Protocol message contained an invalid tag (zero)"); tests need none of them
  if [ $kind = test ]; then rm -f "$dest"/META-INF/*.kotlin_module; fi
  touch "$dest/.aar-merged"
done

# --- 2. merged manifest -----------------------------------------------------------------------------
# Library providers/services/... (e.g. lifecycle-process's ProcessLifecycleOwnerInitializer) only run
# under Robolectric if the app's package declares them. In binary mode Robolectric builds the package
# from the manifest *inside* resources.ap_, so aapt must link the merged manifest.
MERGED=$TARGET/AndroidManifest.xml
if [ ! -f "$MERGED" ] || [ -n "$(find "$BASEDIR/src/main/AndroidManifest.xml" "$TARGET/aar/main" -newer "$MERGED" -name '*.xml' -print -quit)" ]; then
  mapfile -t lib_manifests < <(find "$TARGET/aar/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)
  java "$BASEDIR/build/MergeManifests.java" "$MERGED" "$BASEDIR/src/main/AndroidManifest.xml" "$APP_PACKAGE" "${lib_manifests[@]}"
fi

# --- 3. aapt --------------------------------------------------------------------------------------
STAMP=$TARGET/.aapt-done
R_CLASS=$CLASSES/$(echo "$APP_PACKAGE" | tr . /)/R.class
if [ -f "$STAMP" ] && [ -f "$R_CLASS" ] && [ -f "$TARGET/resources.ap_" ] && [ -z "$(find \
     "$BASEDIR/src/main/res" "$MERGED" "$TARGET/aar/main" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res: resources up to date"
else
  # aapt v1 rejects res/navigation ("invalid resource directory name"): stage the app's res/, move the
  # graphs to res/xml, point @navigation/ at @xml/ and add R.navigation back to R.java below
  # (NavInflater reads a graph with Resources.getXml(), which works for type xml).
  APP_RES=$TARGET/res-app
  rm -rf "$APP_RES" && cp -r "$BASEDIR/src/main/res" "$APP_RES"
  nav_names=()
  if [ -d "$APP_RES/navigation" ]; then
    mkdir -p "$APP_RES/xml"
    for f in "$APP_RES"/navigation/*.xml; do
      n=$(basename "$f" .xml); nav_names+=("$n")
      [ -e "$APP_RES/xml/$n.xml" ] && { echo "res/xml/$n.xml clashes with res/navigation/$n.xml" >&2; exit 1; }
      # aapt v1 does not resolve forward @id/ references inside res/xml: declare every id with @+id/
      sed -i 's#"@id/#"@+id/#g' "$f"
      mv "$f" "$APP_RES/xml/"
    done
    rmdir "$APP_RES/navigation"
    grep -rlZ '@navigation/' "$APP_RES" | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
  fi

  res_args=(-S "$APP_RES")    # the app's own resources first: the first -S wins over later ones
  pkgs=()
  while IFS= read -r m; do
    d=$(dirname "$m")
    pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | sed 's/package="\(.*\)"/\1/')
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  done < <(find "$TARGET/aar/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)
  extra=$(printf '%s\n' "${pkgs[@]}" ${OWN_R_PACKAGES//:/ } | sort -u | paste -sd: -)

  rm -rf "$GEN" && mkdir -p "$GEN"
  "$AAPT" package -f -m \
    --auto-add-overlay \
    --no-version-vectors \
    --no-crunch \
    -M "$MERGED" \
    "${res_args[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$GEN" \
    --extra-packages "$extra" \
    -F "$TARGET/resources.ap_"

  if [ ${#nav_names[@]} -gt 0 ]; then
    R_JAVA=$GEN/$(echo "$APP_PACKAGE" | tr . /)/R.java
    { echo "    public static final class navigation {"
      for n in "${nav_names[@]}"; do
        grep -E "public static final int $n=" "$R_JAVA" | head -1 | sed 's/^ */        /'
      done
      echo "    }"; } > "$TARGET/nav.fragment"
    sed -i "/^public final class R {/r $TARGET/nav.fragment" "$R_JAVA"   # right after the class header
  fi

  # R classes are compiled here, straight into target/classes: kotlinc and javac then see them as
  # binaries (parsing ~90 large R.java files as sources in both compilers would be slower).
  find "$GEN" -name R.java > "$TARGET/r-sources.txt"
  javac -nowarn --release 8 -encoding UTF-8 -d "$CLASSES" @"$TARGET/r-sources.txt"
  touch "$STAMP"
  echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PACKAGE + $(echo "$extra" | tr : '\n' | wc -l) other packages"
fi

# --- 4. Robolectric build-system properties (binary resources mode) --------------------------------
# Robolectric 4.18.1 reads exactly these three keys (DefaultManifestFactory); android_merged_resources
# and android_merged_assets are no longer read.
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MERGED
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
