#!/bin/sh
# Unpacks the AARs' classes.jar, zips the bundled app definition (src/main/definition) into the
# raw resource configres, makes R.java and target/resources.ap_ with Debian's aapt, and writes
# the file through which Robolectric finds the app's resources.
set -e
FRAMEWORK="$1"
mkdir -p target/generated-sources/r target/generated-test-resources/com/android/tools
for a in facebook supportv4 monitor; do
  mkdir -p target/aar/$a && (cd target/aar/$a && unzip -oq ../$a.aar classes.jar)
done
mkdir -p target/generated-res/raw && rm -f target/generated-res/raw/configres.zip
(cd src/main/definition && jar cfM ../../../target/generated-res/raw/configres.zip .)
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -S target/generated-res \
  -I "$FRAMEWORK" -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.velmelin.application22\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/generated-test-resources/com/android/tools/test_config.properties
