#!/usr/bin/env python3
# how many first-commit files are in the build, by part
import os, re, subprocess, sys, collections
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from excludes import patterns, excluded
root = sys.argv[1] if len(sys.argv) > 1 else '/tmp/snap'
os.chdir(root)
first = subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git','rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[0]], capture_output=True, text=True).stdout.split()
first = [f for f in first if f.endswith('.java')]
ex = patterns()
def out(f):
    return excluded(f[len('src/main/java/'):], ex)
parts = []
for line in open('/work/shared/parts'):
    if line.strip() and not line.startswith('#'):
        n, rest = line.split(':', 1)
        pre = rest.split('|')[0].split()
        parts.append((n.strip(), [p.replace('.', '/') + '/' for p in pre]))
c = collections.Counter(); t = collections.Counter()
for f in first:
    rel = f[len('src/main/java/'):]
    p = next((n for n, pre in parts if any(rel.startswith(x) for x in pre)), '?')
    t[p] += 1
    if not out(f): c[p] += 1
for n, _ in parts + [('?', 0)]:
    if t[n]: print(f'{n:12} {c[n]:4} / {t[n]:4}')
print('total', sum(c.values()), '/', len(first))
