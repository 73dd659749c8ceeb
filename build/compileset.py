#!/usr/bin/env python3
"""Developer tool (not part of the build): finds the largest set of Java files under src/main/java and
stubs/ that compiles together, by compiling, dropping every file javac reports an error in, and compiling
again until nothing fails. Writes the rest into pom.xml's <excludes> (whole folders where a folder is
wholly out) and prints a summary. Needs `mvn generate-sources` and target/cp.txt first.

  build/compileset.py            update the excludes in pom.xml
  build/compileset.py --errors F  also write the first-round javac errors to F
  build/compileset.py --all-errors F  also write every round's javac errors to F
  build/compileset.py --report PREFIX...   change nothing; for the files whose path contains a PREFIX, print
                                 whether they compile and, for those that don't, javac's errors in the
                                 round they were dropped (errors from what they use come first)
"""
import fcntl
import os, re, subprocess, sys, collections, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
roots = ['src/main/java', 'stubs']
cp = open('target/cp.txt').read().strip().split(':')
cp = ':'.join([p for p in cp if not p.endswith('.aar')] + ['target/aarclasses'])
gen = [os.path.join(r, f) for r, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
def java_files(root):
    out = []
    for r, _, fs in os.walk(root):
        out += [os.path.join(r, f) for f in fs if f.endswith('.java')]
    return out
allf = sorted(f for r in roots if os.path.isdir(r) for f in java_files(r))
cur = set(allf)
errfile = sys.argv[sys.argv.index('--errors') + 1] if '--errors' in sys.argv else None
allerr = sys.argv[sys.argv.index('--all-errors') + 1] if '--all-errors' in sys.argv else None
if allerr:
    open(allerr, 'w').close()
report = sys.argv[sys.argv.index('--report') + 1:] if '--report' in sys.argv else None
dropped_errs = {}
# at most three runs at once on this machine
for i in range(3):
    lockf = open(f'/tmp/compileset.lock{i}', 'w')
    try:
        fcntl.flock(lockf, fcntl.LOCK_EX | fcntl.LOCK_NB)
        break
    except OSError:
        lockf.close()
else:
    lockf = open('/tmp/compileset.lock0', 'w'); fcntl.flock(lockf, fcntl.LOCK_EX)
rnd = 0
import shutil
while True:
    rnd += 1
    if rnd > 1:
        shutil.rmtree(out, ignore_errors=True)
    out = tempfile.mkdtemp(prefix='compileset-out-', dir='target')
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
        lst.write('\n'.join(sorted(cur) + gen))
        lst.close()
        p = subprocess.run(['javac', '-J-Xmx4g', '--release', '17', '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                            '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-implicit:none',
                            '-cp', cp, '-d', out, '@' + lst.name], capture_output=True, text=True)
        os.unlink(lst.name)
    if rnd == 1 and errfile:
        open(errfile, 'w').write(p.stderr)
    if allerr:
        with open(allerr, 'a') as f:
            f.write('=== round %d\n' % rnd + p.stderr)
    bad = set()
    for m in re.finditer(r'^(\S+\.java):\d+: error:.*(?:\n(?!\S+\.java:\d+: )(?!\d+ errors?$).*)*', p.stderr, re.M):
        f = os.path.normpath(m.group(1))
        if f in cur:
            bad.add(f)
            if report is not None and any(x in f for x in report):
                dropped_errs.setdefault(f, []).append(m.group(0))
    bad &= cur
    print(f'round {rnd}: {len(cur)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        if p.returncode != 0:
            print(p.stderr[-3000:], file=sys.stderr)
        break
    cur -= bad
if report is not None:
    mine = [f for f in allf if any(x in f for x in report)]
    for f in mine:
        if f not in cur:
            print('OUT ' + f)
            for e in dropped_errs.get(f, [])[:12]:
                print('    ' + e.replace('\n', '\n    '))
    print(f'{sum(1 for f in mine if f in cur)} of {len(mine)} matching files compile; whole build {len(cur)} of {len(allf)}')
    shutil.rmtree(out, ignore_errors=True)
    sys.exit(0)
out_files = [f for f in allf if f not in cur]
# collapse: a folder whose every java file (recursively) is out becomes dir/**
def rel(f):
    for r in roots:
        if f.startswith(r + '/'):
            return f[len(r) + 1:]
    return f
outset = set(rel(f) for f in out_files)
allrel = [rel(f) for f in allf]
dirs = collections.defaultdict(lambda: [0, 0])
for f in allrel:
    d = os.path.dirname(f)
    while d:
        dirs[d][0] += 1
        if f in outset:
            dirs[d][1] += 1
        d = os.path.dirname(d)
pats = []
covered = set()
for d in sorted(dirs, key=lambda d: d.count('/')):
    if any(d.startswith(c + '/') for c in covered):
        continue
    tot, o = dirs[d]
    if tot == o and d.count('/') >= 1:
        covered.add(d)
        pats.append(d + '/**')
for f in sorted(outset):
    if not any(f.startswith(c + '/') for c in covered):
        pats.append(f)
# the tests: those that compile against the main set
tests = sorted(java_files('src/test/java')) if os.path.isdir('src/test/java') else []
tcp = [p for p in open('target/cp-test.txt').read().strip().split(':') if not p.endswith('.aar')] if os.path.exists('target/cp-test.txt') else []
tcp = ':'.join(tcp + ['target/aarclasses', out])
tcur = set(tests)
while tcur:
    with tempfile.TemporaryDirectory() as tout:
        p = subprocess.run(['javac', '-J-Xmx2g', '--release', '17', '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                            '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000', '-cp', tcp, '-d', tout] + sorted(tcur),
                           capture_output=True, text=True)
    tbad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error:', p.stderr, re.M)} & tcur
    if not tbad:
        break
    tcur -= tbad
texcl = [f[len('src/test/java/'):] for f in tests if f not in tcur]
shutil.rmtree(out, ignore_errors=True)
pom = open('pom.xml').read()
tblock = '<!--TESTEXCLUDES-->\n' + ''.join(f'            <testExclude>{p}</testExclude>\n' for p in texcl) + '            <!--/TESTEXCLUDES-->'
pom = re.sub(r'<!--TESTEXCLUDES-->.*?<!--/TESTEXCLUDES-->|<!--TESTEXCLUDES-->', lambda m: tblock, pom, count=1, flags=re.S)
print(f'tests: {len(tcur)} of {len(tests)} compile')
block = '<!--EXCLUDES-->\n' + ''.join(f'            <exclude>{p}</exclude>\n' for p in pats) + '            <!--/EXCLUDES-->'
pom = re.sub(r'<!--EXCLUDES-->.*?<!--/EXCLUDES-->|<!--EXCLUDES-->', lambda m: block, pom, count=1, flags=re.S)
open('pom.xml', 'w').write(pom)
first = [f for f in allf if f.startswith('src/')]
print(f'in the build: {len(cur)} of {len(allf)} files; first-commit tree {sum(1 for f in first if f in cur)} of {len(first)}; {len(pats)} exclude patterns')
