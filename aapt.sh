#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar (and target/aar-test),
# puts their classes on the class path, makes R with Debian's aapt from the app's and the AARs'
# resources, and tells Robolectric where the manifest, resources and assets are.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes/com/android/tools r
res=() pkgs=
for aar in aar/*.aar aar-test/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
	if [[ $aar == aar-test/* ]]; then
		(cd test-classes && jar xf "../$dir/classes.jar")
		continue
	fi
	[ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
	if [ -d "$dir/res" ]; then
		# Debian's aapt takes ids only as <item type="id">.
		find "$dir/res" -name values.xml -exec sed -i 's/<id name=/<item type="id" name=/' {} +
		res+=(-S "$dir/res")
		pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
	fi
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ -A "$main/assets" \
	--extra-packages "${pkgs#:}"
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.dorvivio.android.font.hive.clean
END
