# After kapt: the checked-in processor outputs are the ones compiled, not their generated twins
for f in $(cd src/main/java && find . -name '*_*.java'); do
  echo "checked-in wins: $f"
  cp src/main/java/$f target/java/$f
  rm -f target/generated-sources/kapt/compile/$f
done
