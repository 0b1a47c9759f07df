#!/bin/sh
# Called by exec-maven-plugin at generate-sources, after maven-dependency-plugin wrote target/aars.txt
# (the AAR files of all dependency scopes, ':'-separated, in dependency order). It
# 1. unzips each AAR to target/aar/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
# 2. runs aapt: R.java for the app and for every AAR with resources, and the resources apk,
# 3. compiles the R classes into target/classes,
# 4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
set -eu
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/r $T/aar && mkdir -p $T/r $T/aar $T/classes $T/test-classes/com/android/tools
RES="-S src/main/res"; PKGS=""
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then  # aapt v1 knows no <id name=..>, no format on an android: attr, no forward "@id/"
    find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's|"@id/|"@+id/|g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -I $FW \
  --extra-packages "${PKGS#:}" -J $T/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
