#!/bin/sh
set -e
# Fetches the packages, links the resources, compiles, and runs the tests.
rm -rf out; mkdir -p out/x out/c out/a
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -cachepath out/cp -types jar aar bundle
cd out; tar xzf $(npm pack @capacitor/android@6.2.2); cd ..
cap=out/package/capacitor/src/main; cp -r src/main/assets/. $cap/assets/. out/a
path=out/c:src/test/resources; res=; pkgs=
for file in $(tr : ' ' <out/cp); do
  case $file in
  *.aar) dir=out/x/${file##*/}; unzip -q $file -d $dir; path=$path:$dir/classes.jar
    [ -d $dir/res ] && res="$res -S $dir/res"; pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
    sed -i 's/<id /<item type="id" /' $dir/res/values/values.xml 2>/dev/null || :;;
  *) path=$path:$file;;
  esac
done
aapt package -m -J out/c -M src/main/AndroidManifest.xml -I $(grep -o '[^:]*android-all[^:]*' out/cp) -S src/main/res -S $cap/res $res -A out/a -F out/app.apk --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
javac -d out/c -cp $path $(find src $cap/java out/c -name '*.java')
java -cp $path org.junit.runner.JUnitCore com.mellerix.application.MainActivityTest
