#!/usr/bin/env bash
# Stages the main sources that the build compiles: src/main/java and stubs/libs (the library
# stand-ins), less the files and folders named in tools/build-excludes.txt (the files that do
# not compile yet). javac and kotlinc both read target/staged-src, so one list serves both.
#
#   stage-sources.sh <basedir> <builddir>
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2
STAGE=$OUT/staged-src
rm -rf "$STAGE"; mkdir -p "$STAGE"
for root in "$BASE/src/main/java" "$BASE/stubs/libs"; do
  # symbolic links keep compiler messages pointing at the real files' contents
  if [ -d "$root" ]; then cp -rs "$root"/. "$STAGE"/; fi
done
n=0
while IFS= read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  rel=${line#src/main/java/}; rel=${rel#stubs/libs/}
  [ -e "$STAGE/$rel" ] || { echo "stage-sources.sh: excluded path not found: $line" >&2; exit 1; }
  rm -rf "${STAGE:?}/$rel"; n=$((n + 1))
done < "$BASE/tools/build-excludes.txt"
echo "stage-sources.sh: $(find "$STAGE" -name '*.java' -o -name '*.kt' | wc -l) source files staged, $n exclusions"
