#!/usr/bin/env bash
# Developer tool: tries to bring excluded first-commit files into the build. Compiles with every
# excluded file included, puts back on the list the files that fail (with the first error as the
# reason), and repeats until the build compiles. Run from the project root; edits tools/excluded.txt.
set -uo pipefail
grep '^\s*#' tools/excluded.txt > target/excluded.head
: > target/failing.txt
for round in $(seq 1 20); do
    { cat target/excluded.head; cat target/failing.txt; } > tools/excluded.txt
    mvn -o -q -B compile > target/fixpoint.log 2>&1 && break
    grep -E '^\[ERROR\] /[^ ]*target/src/[^:]+\.(kt|java)' target/fixpoint.log \
        | sed -E 's#^\[ERROR\] /[^ ]*target/src/([^:]+\.(kt|java))[^A-Za-z]*(.*)$#src/main/java/\1  \3#' \
        | awk '!seen[$1]++' > target/new.txt
    [ -s target/new.txt ] || { echo "fails outside the sources:"; grep ERROR target/fixpoint.log | head; break; }
    cat target/new.txt >> target/failing.txt
    echo "round $round: $(wc -l < target/failing.txt) files out"
done
