#!/usr/bin/env python3
"""Android resources and AAR classes for the Maven build.

exec-maven-plugin runs this in generate-sources as
    python3 tools/android_res.py ${project.basedir} ${project.build.directory} <android-all jar>
after maven-dependency-plugin has copied the project's AARs (transitive ones too) into
target/aar/main (compile and runtime scopes) and target/aar/test (test scope).
It needs Debian's aapt and android-framework-res (tools/install-deps.sh) and the JDK's javap.

1. Unzips each AAR and puts the classes of its classes.jar and libs/*.jar into target/classes
   (main AARs) or target/test-classes (test-only AARs): both compilers and surefire see those.
2. Copies the app's res and each AAR's res into target/aapt/res, rewritten for aapt 1 (which
   predates some syntax that aapt2 accepts), and runs aapt with the app's res first and the AARs'
   res as overlays. Out come target/resources.ap_ (the resources apk Robolectric loads) and
   target/aapt/R.txt, from which it writes R.java into target/generated-sources/aapt: the app's
   R with every symbol (and the same R for the project's own library packages, whose resources
   live in the app's res), and an R for each AAR package with the symbols of that AAR's R.txt.
3. Writes com/android/tools/test_config.properties into target/test-classes: it tells
   Robolectric where the resources apk, the manifest and the package are (as the Android
   Gradle plugin does for unit tests with includeAndroidResources).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, out, android_all = sys.argv[1:4]
framework = os.environ.get("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
work = os.path.join(out, "aapt")
gen = os.path.join(out, "generated-sources", "aapt")
apk = os.path.join(out, "resources.ap_")


def package_of(manifest_file):
    with open(manifest_file, encoding="utf-8") as f:
        return re.search(r'\spackage="([^"]+)"', f.read()).group(1)


def newer(target, source):
    return os.path.exists(target) and os.path.getmtime(target) >= os.path.getmtime(source)


def extract_classes(jar, dest):
    """Like unzip -o, but skips files already there with the same size (fast on rebuilds)."""
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename == "META-INF/MANIFEST.MF":
                continue
            path = os.path.join(dest, info.filename)
            if os.path.exists(path) and os.path.getsize(path) == info.file_size:
                continue
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(z.read(info))


def unpack_aars(scope, classes_dir):
    """Yields (package, unzipped folder) for each AAR in target/aar/<scope>."""
    folder = os.path.join(out, "aar", scope)
    if not os.path.isdir(folder):
        return
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(folder, name)
        d = aar[:-len(".aar")]
        if not newer(d, aar):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        libs = os.path.join(d, "libs")
        jars = [os.path.join(d, "classes.jar")]
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")] if os.path.isdir(libs) else []
        for jar in jars:
            if os.path.exists(jar):
                extract_classes(jar, classes_dir)
        yield package_of(os.path.join(d, "AndroidManifest.xml")), d


# --- resources rewritten for aapt 1 ---------------------------------------------------------------
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
MACRO_REF = re.compile(r"@macro/([\w.]+)")
ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?')
FRACTION_DIMEN = re.compile(r'<dimen name="([^"]+)">\s*([-\d.]+%p?)\s*</dimen>')
ID_REF = re.compile(r'"@id/')


def rewrite_res(res_dirs):
    """Copies res dirs into target/aapt/res/NNN, rewritten for aapt 1:
    - aapt2 <macro>s are inlined where @macro/ refers to them, then dropped;
    - <id name="x"/> becomes <item type="id" name="x"/>;
    - <attr name="android:x" format="..."/> in a styleable loses the format (aapt 1: "already defined");
    - a <dimen> holding a fraction (30%) becomes <item type="dimen" format="fraction">;
    - "@id/x" in XML files becomes "@+id/x" (aapt 1 rejects a layout's forward references)."""
    macros = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for fn in os.listdir(os.path.join(res, folder)):
                    with open(os.path.join(res, folder, fn), encoding="utf-8") as f:
                        macros.update(MACRO.findall(f.read()))

    def expand(m):
        return MACRO_REF.sub(expand, macros[m.group(1)])

    root = os.path.join(work, "res")
    shutil.rmtree(root, ignore_errors=True)
    copies = []
    for i, res in enumerate(res_dirs):
        dest = os.path.join(root, "%03d" % i)
        for folder in os.listdir(res):
            os.makedirs(os.path.join(dest, folder))
            for fn in os.listdir(os.path.join(res, folder)):
                src, dst = os.path.join(res, folder, fn), os.path.join(dest, folder, fn)
                if not fn.endswith(".xml"):
                    shutil.copyfile(src, dst)
                    continue
                with open(src, encoding="utf-8") as f:
                    text = f.read()
                if folder.startswith("values"):
                    text = MACRO.sub("", text)
                    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                    text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
                    text = FRACTION_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                else:
                    text = ID_REF.sub('"@+id/', text)
                text = MACRO_REF.sub(expand, text)
                with open(dst, "w", encoding="utf-8") as f:
                    f.write(text)
        if os.path.isdir(dest):
            copies.append(dest)
    return copies


# --- framework symbols newer than Debian's framework-res ------------------------------------------
EXT_TYPES = {
    "attr": '<attr name="{0}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
    "color": '<color name="{0}">#00000000</color>',
    "dimen": '<dimen name="{0}">0dp</dimen>',
    "string": '<string name="{0}">{0}</string>',
    "integer": '<integer name="{0}">0</integer>',
    "bool": '<bool name="{0}">false</bool>',
    "id": '<item type="id" name="{0}"/>',
    "style": '<style name="{0}" parent=""/>',
    "drawable": '<drawable name="{0}">#00000000</drawable>',
}


def framework_extension():
    """Debian's framework-res.apk is Android 10 (API 29) and aapt 1 cannot read android-all's
    (API 35) resource table, but AARs refer to newer framework symbols (core: android:lStar;
    material: @android:color/system_*). So this builds a small second 'android' package
    (aapt -x) that declares the public symbols that android-all's android.R adds, with their
    real ids, for a second -I. Only the ids matter: at run time Robolectric has the real framework."""
    ext = os.path.join(work, "android-ext.apk")
    if newer(ext, android_all) and newer(ext, framework) and newer(ext, __file__):
        return ext
    dump = subprocess.run(["aapt", "dump", "resources", framework], check=True,
                          capture_output=True, text=True).stdout
    known = set(re.findall(r"spec resource 0x\w+ android:(\w+)/(\S+):", dump))
    ext_dir = os.path.join(work, "android-ext")
    shutil.rmtree(ext_dir, ignore_errors=True)
    with zipfile.ZipFile(android_all) as z:
        z.extractall(os.path.join(ext_dir, "classes"), ["android/R$%s.class" % t for t in EXT_TYPES])
    javap = subprocess.run(["javap", "-constants", "-cp", os.path.join(ext_dir, "classes")]
                           + ["android.R$" + t for t in EXT_TYPES], check=True, capture_output=True, text=True).stdout
    decls, publics, rtype = [], [], None
    for line in javap.splitlines():
        m = re.match(r"public final class android\.R\$(\w+)", line)
        if m:
            rtype = m.group(1)
            continue
        m = re.match(r"\s+public static final int (\w+) = (-?\d+);", line)
        if not m:
            continue
        name = m.group(1).replace("_", ".") if rtype == "style" else m.group(1)
        if (rtype, name) not in known:
            decls.append(EXT_TYPES[rtype].format(name))
            publics.append('<public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, int(m.group(2))))
    os.makedirs(os.path.join(ext_dir, "res", "values"))
    with open(os.path.join(ext_dir, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(ext_dir, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(decls), "\n".join(publics)))
    aapt(["aapt", "package", "-f", "-x", "-M", os.path.join(ext_dir, "AndroidManifest.xml"),
          "-S", os.path.join(ext_dir, "res"), "-F", ext])
    return ext


def aapt(cmd):
    """Runs aapt, leaving out the warnings that the second 'android' package causes."""
    p = subprocess.run(cmd, capture_output=True, text=True)
    for line in (p.stdout + p.stderr).splitlines():
        if not line.startswith(("ResourceType W", "warning: Package not found for resource #01")):
            print(line)
    if p.returncode:
        sys.exit("aapt failed (exit %d)" % p.returncode)


# the project's own libraries: one res folder with the app, so each has the app's whole R
OWN_LIBRARIES = ["com.cylanix.android.awflows", "com.cylanix.android.awsdkutils",
                 "com.cylanix.android.awwebview", "com.cylanix.android.awtmx"]


# --- R classes --------------------------------------------------------------------------------------
SYMBOL = re.compile(r"(int(?:\[\])?) (\w+) (\w+) (.*)")


def read_symbols(path):
    """R.txt lines: 'int attr name 0x7f010000' or 'int[] styleable Name { 0x.., 0x.. }'."""
    with open(path, encoding="utf-8") as f:
        return {(m.group(2), m.group(3)): (m.group(1), m.group(4).strip())
                for m in map(SYMBOL.match, f) if m}


def write_r(package, keys, table):
    """R.java for a package: the given symbols with the app's ids (as the Android Gradle plugin
    makes libraries' R classes from their R.txt). Returns the symbols the table lacks."""
    classes, missing = {}, []
    for rtype, name in keys:
        if (rtype, name) not in table:
            missing.append("%s.R.%s.%s" % (package, rtype, name))
            continue
        jtype, value = table[(rtype, name)]
        classes.setdefault(rtype, []).append("    public static final %s %s = %s;" % (jtype, name, value))
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("/* Generated by tools/android_res.py from aapt's R.txt. */\npackage %s;\n\npublic final class R {\n" % package)
        for rtype in sorted(classes):
            f.write("  public static final class %s {\n%s\n  }\n" % (rtype, "\n".join(classes[rtype])))
        f.write("}\n")
    return missing


def main():
    for tool, path in (("aapt", shutil.which("aapt")), ("android-framework-res", framework if os.path.exists(framework) else None),
                       ("javap", shutil.which("javap"))):
        if not path:
            sys.exit("android_res.py: %s is missing; run tools/install-deps.sh once (as root)" % tool)
    aars = list(unpack_aars("main", os.path.join(out, "classes")))
    aars += unpack_aars("test", os.path.join(out, "test-classes"))
    res_dirs = [r for r in [app_res] + [d + "/res" for _, d in aars] if os.path.isdir(r)]
    res_copies = rewrite_res(res_dirs)

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-I", framework, "-I", framework_extension()]
    for r in res_copies:
        cmd += ["-S", r]
    cmd += ["-J", work, "--output-text-symbols", work, "-F", apk]
    aapt(cmd)

    table = read_symbols(os.path.join(work, "R.txt"))
    shutil.rmtree(gen, ignore_errors=True)
    app_package = package_of(manifest)
    for package in [app_package] + OWN_LIBRARIES:
        write_r(package, table, table)
    missing = []
    for package, d in aars:
        r_txt = os.path.join(d, "R.txt")
        if package != app_package and os.path.exists(r_txt) and os.path.getsize(r_txt):
            missing += write_r(package, read_symbols(r_txt), table)
    if missing:  # normal: an AAR's R.txt keeps symbols of the dependency versions it was built with
        print("android_res.py: left out %d symbols of library R.txt files that no resource has" % len(missing))

    props = os.path.join(out, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, app_package))


if __name__ == "__main__":
    main()
