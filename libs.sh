#!/bin/sh
set -e
# Maven cannot resolve androidx's AARs: this fetches a flat, pinned list of them, unpacks their
# classes into target/classes and makes their R classes and the app's resource apk with aapt.
mkdir -p target; cd target
if [ ! -d lib ]; then
  while read g v t as; do for a in $as; do
    d="$d<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done; done <<L
androidx.compose.runtime 1.7.6 aar runtime-android runtime-saveable-android
androidx.compose.ui 1.7.6 aar ui-android ui-graphics-android ui-text-android ui-unit-android ui-geometry-android ui-util-android ui-test-android ui-test-junit4-android
androidx.compose.foundation 1.7.6 aar foundation-android foundation-layout-android
androidx.compose.animation 1.7.6 aar animation-android animation-core-android
androidx.compose.material 1.7.6 aar material-ripple-android
androidx.compose.material3 1.3.1 aar material3-android
androidx.activity 1.9.3 aar activity activity-compose
androidx.lifecycle 2.8.7 aar lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
androidx.lifecycle 2.8.7 jar lifecycle-common-jvm
androidx.core 1.13.1 aar core core-ktx
androidx.savedstate 1.2.1 aar savedstate
androidx.test 1.5.0 aar core
androidx.test 1.8.0 aar monitor
androidx.test.espresso 3.5.0 aar espresso-core
androidx.test.espresso 3.7.0 aar espresso-idling-resource
androidx.collection 1.4.4 jar collection-jvm
androidx.customview 1.0.0 aar customview-poolingcontainer
androidx.tracing 1.0.0 aar tracing
androidx.emoji2 1.2.0 aar emoji2
androidx.arch.core 2.2.0 jar core-common
androidx.arch.core 2.2.0 aar core-runtime
org.jetbrains.kotlinx 1.7.3 jar kotlinx-coroutines-core-jvm kotlinx-coroutines-android kotlinx-coroutines-test-jvm
org.jetbrains.kotlin 2.2.21 jar kotlin-stdlib
org.hamcrest 1.3 jar hamcrest-library
L
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$d</dependencies></project>" > libs.xml
  mvn -q -f libs.xml dependency:copy-dependencies -DoutputDirectory=lib
  mkdir -p classes aar
  for f in lib/*; do case $f in
    *.aar) unzip -qo $f -d aar/${f#lib/}; unzip -qo aar/${f#lib/}/classes.jar -d classes;;
    *) unzip -qo $f -d classes;;
  esac; done
  sed -i 's/<id name=/<item type="id" name=/; /android:lStar/d' aar/*/res/values*/*.xml
fi
p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | tr '\n' :)
rm -rf gen; mkdir gen
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $(ls -d aar/*/res | sed 's/^/-S /') \
  --auto-add-overlay --extra-packages $p -I /usr/share/android-framework-res/framework-res.apk -F applister.apk
rm gen/it/agap/applister/R.java
javac -nowarn -d classes $(find gen -name R.java)
