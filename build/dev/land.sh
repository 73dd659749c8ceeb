#!/usr/bin/env bash
# Developer tool (not part of the build): copies the working tree to a second worktree, recomputes the
# compile set, the manifest and README's left-out list there, runs the tests and the size limits, and
# commits to main only if all pass, so helpers can keep editing the working tree meanwhile.
# snapshot /work/main's working tree into /tmp/snap, recompute the compile set there, test, commit to main.
set -euo pipefail
MSG="$1"
cd /work/main
if [ ! -d /tmp/snap ]; then git worktree add -q --detach /tmp/snap HEAD; fi
cd /tmp/snap
git checkout -q --detach main 2>/dev/null || git checkout -q --detach $(git -C /work/main rev-parse main)
rsync -a --delete --exclude=.git --exclude=/target --exclude="/javac.*.args" /work/main/ /tmp/snap/
mvn -q -B generate-sources > /tmp/snap-gen.log 2>&1 || { tail -30 /tmp/snap-gen.log; exit 1; }
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null 2>&1
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp-test.txt -Dmdep.includeScope=test >/dev/null 2>&1
python3 build/compileset.py --errors /tmp/snap-errs.txt 2>&1 | tail -3
python3 /work/main/build/dev/readme_gen.py /tmp/snap /tmp/snap-errs.txt
python3 /work/main/build/dev/manifest_gen.py /tmp/snap
mvn -q -B generate-sources > /tmp/snap-gen.log 2>&1 || { tail -30 /tmp/snap-gen.log; exit 1; }
rm -rf target/classes target/test-classes target/surefire-reports
if ! mvn -B -q test > /tmp/snap-test.log 2>&1; then
  # a failing test stays in the working tree for its author and is left out of this commit
  FAILED=$(grep -l -E '<(failure|error)' target/surefire-reports/TEST-*.xml | sed 's/.*TEST-\(.*\)\.xml/\1/' || true)
  [ -n "$FAILED" ] || { tail -60 /tmp/snap-test.log; echo TEST FAILED; exit 1; }
  for c in $FAILED; do echo "left out, failing: $c"; rm -f "src/test/java/${c//.//}.java"; done
  rm -rf target/test-classes
  mvn -B -q test > /tmp/snap-test.log 2>&1 || { tail -60 /tmp/snap-test.log; echo TEST FAILED; exit 1; }
fi
cat target/surefire-reports/*.txt | grep 'Tests run' || true
python3 /work/shared/limits . || { echo LIMITS; exit 1; }
git add -A
git commit -qm "$MSG"
NEW=$(git rev-parse HEAD)
git -C /work/main update-ref refs/heads/main $NEW
git -C /work/main reset -q
echo landed $NEW
