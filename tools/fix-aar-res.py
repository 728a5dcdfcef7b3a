#!/usr/bin/env python3
"""Makes unpacked library resources readable by aapt v1 (see tools/android-build.sh).

fix-aar-res.py RES_DIR            rewrites one library's res dir in place
fix-aar-res.py --ids OUT DIR...   declares every @+id/ found in the res dirs in one values file
"""
import os
import re
import shutil
import sys

MAX_API = 29


def fix(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res, d))
            continue
        if not d.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+)%</dimen>',
                       r'<item name="\1" type="fraction">\2%</item>', t)

            def styleable(m):
                return re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?',
                              r'<attr \1', m.group(0))
            t = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, t, flags=re.S)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def ids(out, dirs):
    names = set()
    for res in dirs:
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml'):
                    names.update(re.findall(r'@\+id/([\w.]+)', open(os.path.join(root, f), encoding='utf-8').read()))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(names):
            o.write('    <item type="id" name="%s"/>\n' % n)
        o.write('</resources>\n')


if __name__ == '__main__':
    if sys.argv[1] == '--ids':
        ids(sys.argv[2], sys.argv[3:])
    else:
        fix(sys.argv[1])
