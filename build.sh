#!/bin/sh -e
# Fetches the packages, links the resources, compiles, and runs the tests.
o=out; rm -rf $o; mkdir -p $o/x $o/c $o/a
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -cachepath $o/cp -types jar aar bundle
cd $o; tar xzf $(npm pack @capacitor/android@6.2.2); cd ..
c=$o/package/capacitor/src/main; cp -r src/main/assets/. $c/assets/. $o/a
k=$o/c:src/test/resources; s=; p=
for f in $(tr : ' ' <$o/cp); do
  case $f in
  *.aar) d=$o/x/${f##*/}; unzip -q $f -d $d; k=$k:$d/classes.jar
    [ -d $d/res ] && s="$s -S $d/res"; p=$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    sed -i 's/<id /<item type="id" /' $d/res/values/values.xml 2>/dev/null || :;;
  *) k=$k:$f;;
  esac
done
aapt package -m -J $o/c -M src/main/AndroidManifest.xml -I $(grep -o '[^:]*android-all[^:]*' $o/cp) -S src/main/res -S $c/res $s -A $o/a -F $o/app.apk --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages ${p#:}
javac -d $o/c -cp $k $(find src $c/java $o/c -name '*.java')
java -cp $k org.junit.runner.JUnitCore com.mellerix.application.MainActivityTest
