#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks the AARs' classes onto the class paths, makes R and
# the resources apk with Debian's aapt, and writes Robolectric's test_config.properties.
set -e
t=target
framework=$1
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/unpacked

# $1: folder of copied AARs, $2: where their classes go
unpack() {
    for a in $(find $t/aar/$1 -name '*.aar'); do
        d=$t/unpacked/$(echo ${a#$t/aar/} | tr / _)
        rm -rf $d
        mkdir -p $d
        unzip -qo $a -d $d
        for j in $d/classes.jar $d/libs/*.jar; do
            if [ -f $j ]; then
                unzip -qo $j -d $2 || [ $? = 1 ]  # 1: only a warning, such as an empty jar
            fi
        done
    done
}
unpack main $t/classes
unpack test $t/test-classes

args=()
pkgs=
for m in $t/unpacked/*/AndroidManifest.xml; do
    d=$(dirname $m)
    if [ -d $d/res ]; then
        args+=(-S $d/res)
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I $framework --extra-packages ${pkgs#:} -J $t/generated-sources/r -F $t/resources.ap_

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=it.welridor.costuary\n' \
    $PWD/src/main/AndroidManifest.xml $PWD/$t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
