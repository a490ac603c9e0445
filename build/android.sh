#!/usr/bin/env bash
# Run by Maven at generate-sources. Fetches the Android libraries of build/android-libs.txt, puts
# their classes on the class paths (main ones in target/classes, test ones in target/test-classes)
# and links the app's resources with theirs through Debian's aapt, so that every library's R class
# exists with the ids of the res.apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T target/classes target/test-classes/com/android/tools

# Unzips a jar into a classes folder; service files of several jars are joined, not overwritten.
unjar() {
  unzip -qqo "$1" -x 'META-INF/services/*' -d "$2"
  for s in $(unzip -Z1 "$1" | grep '^META-INF/services/.' || true); do
    mkdir -p "$2/${s%/*}"
    { unzip -p "$1" "$s"; echo; } >> "$2/$s"
  done
}

# Fetches the libraries of one scope (main, test) with a throwaway POM, then unzips them.
fetch() {
  local dir=$T/$1 classes=$2
  [ -f $dir.stamp ] && [ $dir.stamp -nt build/android-libs.txt ] && return
  rm -rf $dir && mkdir -p $dir/aar
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version><dependencies>'
    grep "^$1 " build/android-libs.txt | while read -r _ type group version artifacts; do
      for a in $artifacts; do
        echo "<dependency><groupId>$group</groupId><artifactId>$a</artifactId><version>$version</version><type>$type</type>"
        echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
      done
    done
    echo '</dependencies></project>'
  } > $dir/pom.xml
  mvn -B -q -f $dir/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -DoutputDirectory="$PWD/$dir/files" -Dmdep.prependGroupId=true
  for f in $dir/files/*; do
    case $f in
      *.jar) unjar $f $classes ;;
      *.aar)
        local a=$dir/aar/$(basename $f .aar)
        unzip -qo $f -d $a
        for j in $a/classes.jar $a/libs/*.jar; do [ -f $j ] && unjar $j $classes; done ;;
    esac
  done
  find $classes -name module-info.class -delete
  # What aapt v1 with the API-29 framework can't read.
  find $dir/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' \
    -e 's#@android:color/system_[a-z0-9_]+#\#ff808080#g' {} +
  touch $dir.stamp
}

fetch main target/classes
fetch test target/test-classes

# The manifest given to aapt: the app's, with the activities of the test libraries (the Compose
# test rule needs them); library manifests are not merged otherwise.
extra=$(for m in $T/test/aar/*/AndroidManifest.xml; do
  perl -0ne 'print $1 if m#<application[^>]*[^/]>(.*?)</application>#s' $m; done)
APP=src/main/AndroidManifest.xml
perl -0pe 'BEGIN { $x = shift } s#</application>#$x</application>#' "$extra" $APP > $T/AndroidManifest.xml

res=() packages=()
for a in $T/main/aar/* $T/test/aar/*; do
  [ -d $a/res ] && res+=(-S $a/res)
  [ -s $a/R.txt ] && packages+=($(perl -ne 'print $1 if /package="([^"]+)"/' $a/AndroidManifest.xml))
done
rm -rf $T/r && mkdir -p $T/r
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FRAMEWORK -J $T/r -F $T/res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d target/classes $(find $T/r -name R.java)
echo "android_resource_apk=$PWD/$T/res.apk" > target/test-classes/com/android/tools/test_config.properties
