#!/usr/bin/env python3
"""Rewrites README's 'Left out of the build' section from pom.xml's excludes and the first-round
javac errors (compileset.py --errors FILE): per package, how many files are out and the missing
names they wait for most."""
import os, re, sys, collections
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from excludes import patterns, excluded
root, errfile = sys.argv[1], sys.argv[2]
os.chdir(root)
ex = patterns()
files = []
for r, _, fs in os.walk('src/main/java'):
    files += [os.path.join(r, f)[len('src/main/java/'):] for f in fs if f.endswith('.java')]
def out(rel):
    return excluded(rel, ex)
missing = collections.defaultdict(collections.Counter)
err = open(errfile).read()
for m in re.finditer(r'^(?:src/main/java/)?(\S+\.java):\d+: error: (cannot find symbol|package (\S+) does not exist)\n.*\n.*\n(?:\s+symbol:\s+(?:class|variable|method) (\w+))?', err, re.M):
    f = m.group(1)
    name = m.group(4) or (m.group(3) or '').rsplit('.', 1)[-1]
    if name:
        missing[f][name] += 1
def group(rel):
    parts = rel.split('/')[:-1]
    return '/'.join(parts[:4])
tot = collections.Counter(); o = collections.Counter(); wants = collections.defaultdict(collections.Counter)
for f in files:
    g = group(f)
    tot[g] += 1
    if out(f):
        o[g] += 1
        for n in missing.get('src/main/java/' + f, missing.get(f, {})):
            wants[g][n] += 1
lines = []
for g in sorted(o):
    w = ', '.join(n for n, _ in wants[g].most_common(6))
    lines.append(f'- `{g}/`: {o[g]} of {tot[g]} files out' + (f'; they wait for {w}' if w else '') + '\n')
n_out = sum(o.values())
body = (f'The first commit lacks about 2400 classes; the parts write them (shared/parts, issues 3 to 11).\n'
        f'Files that don\'t compile yet are excluded in pom.xml (`maven-compiler-plugin` `<excludes>`, whole\n'
        f'folders where a folder is wholly out): {n_out} of {len(files)} files under src/main/java now. Each waits\n'
        f'for missing classes or members of its part or of the parts it uses (`../shared/gaps --part NAME`\n'
        f'lists them); none is left out for another reason. By package, with the names they miss most:\n\n' + ''.join(lines))
if n_out == 0:
    body = (f'Nothing: every one of the {len(files)} files under src/main/java and every stand-in in stubs/ is\n'
            f'compiled (pom.xml excludes none). The missing classes the first commit names are written, each once.\n')
readme = open('README.md').read()
readme = re.sub(r'(## Left out of the build\n\n).*?(?=\n## |\Z)', lambda m: m.group(1) + body, readme, flags=re.S)
open('README.md', 'w').write(readme)
