#!/usr/bin/env python3
"""aar-lock: resolve Android library roots Gradle-style and write them into pom.xml.

Maven cannot resolve Google's AAR graphs by itself: many POMs (material, play-services,
firebase...) declare AAR dependencies with the default type jar, and androidx uses hard
version ranges ([2.4.1]) that Maven treats as conflicts.  This tool walks the POMs itself:
  * highest requested version wins (like Gradle), '[x]' / '[x,y)' ranges count as their lower bound,
  * compile and runtime dependencies are followed, test/provided/optional ones are not,
  * <dependencyManagement> entries of a visited POM (Gradle "constraints") raise versions
    of modules already in the graph,
  * the type (aar or jar) comes from the POM's <packaging>.
It then rewrites the block between '<!-- android-libs:begin -->' and '<!-- android-libs:end -->'
in pom.xml with one flat <dependency> per module, each with <exclusions>*:*</exclusions>,
so that Maven itself never resolves an AAR graph.  Modules already declared elsewhere in
pom.xml are left to that declaration.

Usage: python3 tools/aar-lock.py [pom.xml] [android-libs.txt]
android-libs.txt: one 'group:artifact:version[:test]' a line, '#' comments; '!group:artifact' (fnmatch
patterns allowed) leaves a module out of the graph, e.g. old support libraries that androidx replaces.
POMs are downloaded with 'mvn dependency:resolve' on a generated pom (one call per level).
"""
import fnmatch, os, re, subprocess, sys, xml.etree.ElementTree as ET

NS = '{http://maven.apache.org/POM/4.0.0}'
POM = sys.argv[1] if len(sys.argv) > 1 else 'pom.xml'
ROOTS = sys.argv[2] if len(sys.argv) > 2 else 'android-libs.txt'
MVN = os.environ.get('MVN', 'mvn')
BEGIN, END = '<!-- android-libs:begin -->', '<!-- android-libs:end -->'
LEFT_OUT = []

def local_repo():
    r = os.environ.get('MAVEN_REPO_LOCAL')
    if r: return r
    out = subprocess.run([MVN, '-q', '-B', '-N', 'help:evaluate', '-Dexpression=settings.localRepository',
                          '-DforceStdout', '-Dstyle.color=never'], capture_output=True, text=True, cwd=os.path.dirname(os.path.abspath(POM)))
    s = re.sub(r'\x1b\[[0-9;]*m', '', out.stdout).strip().splitlines()
    return s[-1] if out.returncode == 0 and s else os.path.expanduser('~/.m2/repository')

REPO = local_repo()
WORK = os.path.join(os.path.dirname(os.path.abspath(POM)), 'target', 'aar-lock')

def vkey(v):
    key = []
    for p in re.split(r'[.\-]', v):
        key.append((2, int(p), '') if p.isdigit() else (0, 0, p.lower()))
    key.append((1, 0, ''))
    return key

def vmax(a, b):
    if a is None: return b
    if b is None: return a
    return a if vkey(a) >= vkey(b) else b

def clean_version(v):
    if v is None: return None
    v = v.strip()
    if v.startswith(('[', '(')):
        parts = [x.strip() for x in v.strip('[]()').split(',')]
        v = parts[0] or parts[-1]
    return None if not v or '$' in v else v

def pom_path(ga, v):
    g, a = ga.split(':')
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(gavs):
    missing = sorted({(ga, v) for ga, v in gavs if not os.path.exists(pom_path(ga, v))})
    if not missing: return
    os.makedirs(WORK, exist_ok=True)
    deps = ''.join(f'<dependency><groupId>{ga.split(":")[0]}</groupId><artifactId>{ga.split(":")[1]}</artifactId>'
                   f'<version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId>'
                   f'<artifactId>*</artifactId></exclusion></exclusions></dependency>' for ga, v in missing)
    f = os.path.join(WORK, 'fetch-poms.xml')
    with open(f, 'w') as fh:
        fh.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                 f'<groupId>aar-lock</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>'
                 f'<dependencies>{deps}</dependencies></project>')
    print(f'aar-lock: fetching {len(missing)} POMs', file=sys.stderr)
    r = subprocess.run([MVN, '-q', '-B', '-f', f, f'-Dmaven.repo.local={REPO}', 'dependency:resolve'],
                       capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aar-lock: POM download failed:\n' + r.stdout[-3000:] + r.stderr[-3000:])

_cache = {}
def read_pom(ga, v):
    if (ga, v) in _cache: return _cache[(ga, v)]
    root = ET.parse(pom_path(ga, v)).getroot()
    def txt(e, tag):
        x = e.find(NS + tag)
        return x.text.strip() if x is not None and x.text else None
    packaging = txt(root, 'packaging') or 'jar'
    deps, cons = [], []
    for sect, out in ((root.find(NS + 'dependencies'), deps),
                      (root.find(NS + 'dependencyManagement/' + NS + 'dependencies'), cons)):
        if sect is None: continue
        for d in sect.findall(NS + 'dependency'):
            scope = txt(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or txt(d, 'optional') == 'true' or txt(d, 'classifier'):
                continue
            if any(fnmatch.fnmatch(f'{txt(d, "groupId")}:{txt(d, "artifactId")}', x) for x in LEFT_OUT):
                continue
            dv = clean_version(txt(d, 'version'))
            if dv is None:
                if out is deps: print(f'aar-lock: skipping {txt(d,"groupId")}:{txt(d,"artifactId")} (no literal version) from {ga}:{v}', file=sys.stderr)
                continue
            out.append((f'{txt(d, "groupId")}:{txt(d, "artifactId")}', dv))
    _cache[(ga, v)] = (packaging, deps, cons)
    return _cache[(ga, v)]

def resolve(roots):
    chosen = {ga: v for ga, v in roots}
    for _ in range(30):
        requested = {ga: v for ga, v in roots}
        seen, level = set(), [ga for ga, _ in roots]
        cons = {}
        while level:
            level = [ga for ga in dict.fromkeys(level) if ga not in seen]
            seen.update(level)
            vers = {ga: chosen.get(ga) or requested[ga] for ga in level}
            fetch(list(vers.items()))
            nxt = []
            for ga in level:
                _, deps, c = read_pom(ga, vers[ga])
                for dga, dv in deps:
                    requested[dga] = vmax(requested.get(dga), dv)
                    nxt.append(dga)
                for cga, cv in c:
                    cons[cga] = vmax(cons.get(cga), cv)
            level = nxt
        new = {ga: vmax(requested[ga], cons.get(ga)) for ga in seen}
        if new == chosen:
            return chosen
        chosen = new
    sys.exit('aar-lock: no fixpoint after 30 passes')

def main():
    roots_main, roots_all = [], []
    for line in open(ROOTS):
        line = line.split('#')[0].strip()
        if not line: continue
        if line.startswith('!'):
            LEFT_OUT.append(line[1:]); continue
        p = line.split(':')
        roots_all.append((f'{p[0]}:{p[1]}', p[2]))
        if len(p) < 4 or p[3] != 'test': roots_main.append((f'{p[0]}:{p[1]}', p[2]))
    text = open(POM).read()
    if BEGIN not in text or END not in text: sys.exit(f'aar-lock: markers {BEGIN} / {END} missing in {POM}')
    head, rest = text.split(BEGIN, 1)
    _, tail = rest.split(END, 1)
    outside = set(re.findall(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>', head + tail))
    declared = {f'{g}:{a}' for g, a in outside}
    main_set = set(resolve(roots_main)) if roots_main else set()
    allv = resolve(roots_all)
    indent = re.search(r'([ \t]*)' + re.escape(BEGIN), text).group(1)
    lines = []
    for ga in sorted(allv):
        v = allv[ga]
        if ga in declared:
            print(f'aar-lock: {ga} is declared in {POM} itself (graph wants {v}); keeping that declaration', file=sys.stderr)
            continue
        packaging = read_pom(ga, v)[0]
        if packaging == 'pom': continue
        typ = '<type>aar</type>' if packaging == 'aar' else ''
        scope = '' if ga in main_set else '<scope>test</scope>'
        g, a = ga.split(':')
        lines.append(f'{indent}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{scope}'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    new = head + BEGIN + '\n' + '\n'.join(lines) + '\n' + indent + END + tail
    open(POM, 'w').write(new)
    print(f'aar-lock: wrote {len(lines)} dependencies into {POM} '
          f'({sum("<type>aar" in l for l in lines)} aar)', file=sys.stderr)

main()
