#!/usr/bin/env python3
"""The Android steps of the Maven build (exec-maven-plugin runs it in generate-sources).

Usage: android_build.py <project dir> <app package>

1. target/sources: the source tree that is compiled, src/main/java less tools/excluded-sources.txt
   (one fnmatch pattern per line, relative to src/main/java).
2. The AARs that maven-dependency-plugin copied to target/aar/{main,test} (and the plain jars
   beside them): android.support-only ones are jetified (tools/Jetify.java), their classes are
   unzipped into target/classes or target/test-classes, their res/ is copied aside and rewritten
   where Debian's aapt (v1) can't read it.
3. aapt links src/main/res with the libraries' res against framework-res.apk: R.java of the app,
   target/aapt/R.txt and target/aapt/resources.ap_.
4. An R class for each library package, from its R.txt with the values aapt gave.
5. target/test-classes/com/android/tools/test_config.properties for Robolectric.
Steps 2 to 5 are skipped when their inputs are unchanged.
"""
import fnmatch
import glob
import hashlib
import os
import pickle
import re
import shutil
import subprocess
import sys
import zipfile
from xml.dom import minidom

ROOT, PKG = sys.argv[1], sys.argv[2]
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def run(cmd):
    res = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if res.returncode != 0:
        sys.stderr.write(res.stdout)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return res.stdout


def stamp(name, key):
    """True when the step's key is unchanged; otherwise records it after the step (see done)."""
    path = os.path.join(T, 'stamps', name)
    return os.path.exists(path) and open(path).read() == key


def done(name, key):
    os.makedirs(os.path.join(T, 'stamps'), exist_ok=True)
    open(os.path.join(T, 'stamps', name), 'w').write(key)


def tree_key(*paths):
    h = hashlib.sha1()
    for p in paths:
        for f in sorted(glob.glob(p + '/**', recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                st = os.stat(f)
                h.update(f'{f}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    return h.hexdigest()


# 1. source tree ---------------------------------------------------------------------------------
def source_tree():
    src = os.path.join(ROOT, 'src/main/java')
    patterns = [l.strip() for l in open(os.path.join(ROOT, 'tools/excluded-sources.txt'))
                if l.strip() and not l.startswith('#')]
    out = os.path.join(T, 'sources')
    wanted = set()
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if not any(fnmatch.fnmatch(rel, p) for p in patterns):
                wanted.add(rel)
    for d, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel in wanted:
        link = os.path.join(out, rel)
        if not os.path.islink(link):
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.join(src, rel), link)


# 2. libraries -----------------------------------------------------------------------------------
def uses_support(archive):
    with zipfile.ZipFile(archive) as z:
        names = z.namelist()
        if archive.endswith('.jar'):
            return any(b'android/support/' in z.read(n) for n in names if n.endswith('.class'))
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                with z.open(n) as inner, zipfile.ZipFile(inner) as jz:
                    if any(b'android/support/' in jz.read(c) for c in jz.namelist() if c.endswith('.class')):
                        return True
    return False


def unzip_classes(jar_file, dest):
    with zipfile.ZipFile(jar_file) as z:
        for n in z.namelist():
            # META-INF stays behind, but for the Kotlin module files that list top-level functions
            if n.endswith('/') or n.endswith('module-info.class') or (
                    n.startswith('META-INF/') and not n.endswith('.kotlin_module')):
                continue
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with z.open(n) as s, open(target, 'wb') as d:
                shutil.copyfileobj(s, d)


def libraries(api):
    jet_dir = os.path.join(T, 'jetified')
    os.makedirs(jet_dir, exist_ok=True)
    libs = {'main': sorted(glob.glob(os.path.join(T, 'aar/main/*'))),
            'test': sorted(glob.glob(os.path.join(T, 'aar/test/*')))}
    pairs = []
    for scope in libs:
        for i, lib in enumerate(libs[scope]):
            if not os.path.basename(lib).startswith('androidx.') and uses_support(lib):
                out = os.path.join(jet_dir, os.path.basename(lib))
                pairs += [lib, out]
                libs[scope][i] = out
    if pairs:
        cp = os.pathsep.join(glob.glob(os.path.join(T, 'jetifier/*.jar')))
        run(['java', '-cp', cp, os.path.join(ROOT, 'tools/Jetify.java')] + pairs)

    res_dirs, packages = [], []
    for scope, dest in (('main', os.path.join(T, 'classes')), ('test', os.path.join(T, 'test-classes'))):
        for lib in libs[scope]:
            if lib.endswith('.jar'):
                unzip_classes(lib, dest)
                continue
            name = os.path.basename(lib)[:-4]
            work = os.path.join(T, 'aar-unpacked', name)
            shutil.rmtree(work, ignore_errors=True)
            with zipfile.ZipFile(lib) as z:
                z.extractall(work)
            for jar in [os.path.join(work, 'classes.jar')] + glob.glob(os.path.join(work, 'libs/*.jar')):
                if os.path.exists(jar):
                    unzip_classes(jar, dest)
            if scope != 'main':
                continue
            manifest = open(os.path.join(work, 'AndroidManifest.xml')).read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = os.path.join(work, 'R.txt')
            if os.path.exists(rtxt) and os.path.getsize(rtxt):
                packages.append((package, rtxt))
            res = os.path.join(work, 'res')
            if os.path.isdir(res) and os.listdir(res):
                fix_res(res, api)
                res_dirs.append(res)
    return res_dirs, packages


# aapt v1 can't read what aapt2 accepts: rewrite it ----------------------------------------------
def fix_res(res, api):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) > api:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*/*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = value
    for f in sorted(glob.glob(os.path.join(res, '*/*.xml'))):
        text = open(f).read()
        orig = text
        folder = os.path.basename(os.path.dirname(f))
        if folder.startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = fix_styleables(text)
        else:
            text = re.sub(r'([=>"])@id/', r'\1@+id/', text)
        for name, value in macros.items():
            text = text.replace('@macro/' + name, value)
        if '<aapt:attr' in text:
            text = extract_inline_resources(res, f, text)
        if text != orig:
            open(f, 'w').write(text)


INLINE_FOLDERS = {'objectAnimator': 'animator', 'set': 'animator', 'animator': 'animator',
                  'propertyValuesHolder': 'animator', 'pathInterpolator': 'interpolator',
                  'gradient': 'color'}


def extract_inline_resources(res, path, text):
    """Moves each inline <aapt:attr> element into a resource file of its own, referenced by name."""
    doc = minidom.parseString(text.encode())
    root = doc.documentElement
    namespaces = {k: v for k, v in root.attributes.items() if k.startswith('xmlns:')}
    base = os.path.splitext(os.path.basename(path))[0]
    for i, node in enumerate(reversed(doc.getElementsByTagName('aapt:attr'))):
        child = next(c for c in node.childNodes if c.nodeType == c.ELEMENT_NODE)
        folder = INLINE_FOLDERS.get(child.tagName, 'drawable')
        name = '%s_inline_%d' % (base, i)
        for k, v in namespaces.items():
            if not child.hasAttribute(k):
                child.setAttribute(k, v)
        os.makedirs(os.path.join(res, folder), exist_ok=True)
        open(os.path.join(res, folder, name + '.xml'), 'w').write(
            '<?xml version="1.0" encoding="utf-8"?>\n' + child.toxml())
        node.parentNode.setAttribute(node.getAttribute('name'), '@%s/%s' % (folder, name))
        node.parentNode.removeChild(node)
    return doc.toxml()


def fix_styleables(text):
    def fix(block):
        seen = set()

        def attr(m):
            name = m.group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name == 'android:lStar':
                return '<attr name="lStar" format="float"/>'
            if name.startswith('android:'):
                return '<attr name="%s"/>' % name
            return m.group(0)
        return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, block.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', fix, text, flags=re.S)


# 4. library R classes ---------------------------------------------------------------------------
def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(packages):
    app = read_symbols(os.path.join(T, 'aapt/R.txt'))
    out_root = os.path.join(T, 'generated-sources/aapt')
    for package, rtxt in packages:
        if package == PKG:
            continue
        by_type = {}
        for (rtype, name), (jtype, _) in read_symbols(rtxt).items():
            value = app.get((rtype, name))
            if value is None and rtype == 'styleable' and '_android_' in name:
                value = app.get((rtype, name.replace('_android_', '_')))
            if value is None:
                value = (jtype, '{ }' if jtype == 'int[]' else '0')
            by_type.setdefault(rtype, []).append('    public static final %s %s = %s;' % (
                jtype, name, value[1]))
        lines = ['package %s;' % package, '', 'public final class R {']
        for rtype in sorted(by_type):
            lines.append('  public static final class %s {' % rtype)
            lines += sorted(by_type[rtype])
            lines.append('  }')
        lines.append('}')
        path = os.path.join(out_root, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write('\n'.join(lines) + '\n')


def framework_api():
    return int(re.search(r"sdkVersion:'(\d+)'", run(['aapt', 'dump', 'badging', FRAMEWORK])).group(1))


def main():
    source_tree()
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    res = os.path.join(ROOT, 'src/main/res')
    lib_key = tree_key(os.path.join(T, 'aar'), __file__, os.path.join(ROOT, 'tools/Jetify.java'))
    all_key = lib_key + tree_key(res, manifest)
    if stamp('all', all_key) and os.path.exists(os.path.join(T, 'aapt/resources.ap_')):
        return
    state = os.path.join(T, 'stamps/libs.pickle')
    if stamp('libs', lib_key) and os.path.exists(state):
        res_dirs, packages = pickle.load(open(state, 'rb'))
    else:
        res_dirs, packages = libraries(framework_api())
        os.makedirs(os.path.dirname(state), exist_ok=True)
        pickle.dump((res_dirs, packages), open(state, 'wb'))
        done('libs', lib_key)

    gen = os.path.join(T, 'generated-sources/aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(T, 'aapt'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen,
           '-F', os.path.join(T, 'aapt/resources.ap_'), '--output-text-symbols', os.path.join(T, 'aapt')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    for d in [res] + res_dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    run(cmd)
    write_library_r(packages)

    cfg = os.path.join(T, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    open(cfg, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        manifest, os.path.join(T, 'aapt/resources.ap_'), PKG))
    done('all', all_key)


main()
