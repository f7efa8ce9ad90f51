#!/bin/bash
# Called by pom.xml: unpacks each AAR (its classes into target/classes) and makes R with Debian's aapt.
set -e
cd target
mkdir -p gen classes test-classes/com/android/tools
libs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d classes -x 'META-INF/*'
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  # androidx.cardview's R stands in src/main/java
  if [ -d "$dir/res" ]; then
    libs+=(-S "$dir/res")
    [ "$package" != androidx.cardview ] && extra="$extra${extra:+:}$package"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets -S ../src/main/res "${libs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages "$extra"
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$(dirname "$PWD")/src/main/AndroidManifest.xml
android_custom_package=com.fenvania.magandang
END
