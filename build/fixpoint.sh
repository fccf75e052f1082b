#!/bin/bash
# Dev helper: finds the first-commit files that compile together (drops erring files until none err).
cd /work/main
CP=$(cat /tmp/cp.txt):target/classes
find src/main/java -name '*.java' | sort > /tmp/all.txt
cp /tmp/all.txt /tmp/in.txt
for i in $(seq 1 30); do
  find stubs target/generated-sources/r -name '*.java' > /tmp/extra.txt
  javac -proc:none -nowarn -Xmaxerrs 100000 -d /tmp/fpout -cp "$CP" -encoding UTF-8 --release 17 @/tmp/in.txt @/tmp/extra.txt 2> /tmp/fperr.txt
  grep -oE "^src/main/java/[^:]+\.java" /tmp/fperr.txt | sort -u > /tmp/bad.txt
  n=$(wc -l < /tmp/bad.txt)
  echo "round $i: $(wc -l < /tmp/in.txt) files, $n erring"
  [ "$n" = 0 ] && break
  comm -23 /tmp/in.txt /tmp/bad.txt > /tmp/in2.txt; mv /tmp/in2.txt /tmp/in.txt
done
comm -23 /tmp/all.txt /tmp/in.txt > /tmp/excluded.txt
