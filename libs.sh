# Unpacks the androidx (".") libraries Maven can't resolve; makes their R classes and the app's apk.
set -e; mkdir -p target; cd target
if [ ! -d aar ]; then mkdir aar
  while read g v t as; do g=${g/#./androidx.}; for a in $as; do
    mvn -q dependency:get -Dartifact=$g:$a:$v:$t -Dtransitive=false
    f=~/.m2/repository/${g//.//}/$a/$v/$a-$v.$t
    if [ $t = aar ]; then unzip -qo $f -d aar/$a-$v; f=aar/$a-$v/classes.jar; fi
    unzip -qo $f -d classes
  done; done <<L
.compose.runtime 1.7.6 aar runtime-android runtime-saveable-android
.compose.ui 1.7.6 aar ui-android ui-graphics-android ui-text-android ui-unit-android ui-geometry-android ui-util-android ui-test-android ui-test-junit4-android
.compose.foundation 1.7.6 aar foundation-android foundation-layout-android
.compose.animation 1.7.6 aar animation-android animation-core-android
.compose.material 1.7.6 aar material-ripple-android
.compose.material3 1.3.1 aar material3-android
.activity 1.9.3 aar activity activity-compose
.lifecycle 2.8.7 aar lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
.lifecycle 2.8.7 jar lifecycle-common-jvm
.core 1.13.1 aar core core-ktx
.savedstate 1.2.1 aar savedstate
.test 1.5.0 aar core
.test 1.8.0 aar monitor
.test.ext 1.1.5 aar junit
.test.espresso 3.5.0 aar espresso-core
.test.espresso 3.7.0 aar espresso-idling-resource
.collection 1.4.4 jar collection-jvm
.customview 1.0.0 aar customview-poolingcontainer
.tracing 1.0.0 aar tracing
.emoji2 1.2.0 aar emoji2
.arch.core 2.2.0 jar core-common
.arch.core 2.2.0 aar core-runtime
org.jetbrains.kotlinx 1.7.3 jar kotlinx-coroutines-core-jvm kotlinx-coroutines-android kotlinx-coroutines-test-jvm
org.jetbrains.kotlin 2.2.21 jar kotlin-stdlib
org.hamcrest 1.3 jar hamcrest-library
L
  sed -i 's/<id name=/<item type="id" name=/; /android:lStar/d' aar/*/res/values*/*.xml
fi
mkdir -p gen
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' aar/*/res) --auto-add-overlay \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | tr '\n' :) -I /usr/share/android-framework-res/framework-res.apk -F applister.apk
rm gen/it/agap/applister/R.java
javac -d classes $(find gen -name R.java)
