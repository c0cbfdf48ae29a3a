#!/usr/bin/env python3
"""Android steps of the Maven build, run in generate-sources (see pom.xml).

1. Copies src/main/java to target/generated-sources/app and src/test/java to target/generated-sources/test,
   leaving out the files on build/keep-out.txt.
2. Unzips each AAR's classes.jar and libs/*.jar once into target/aar-classes, and links them into a freshly
   emptied target/classes (test AARs: target/test-classes), so no class of an earlier build stays; the classes
   of a name that stubs/java stands in for are copied instead, so compiling the stand-in leaves the cache whole.
3. Runs Debian's aapt over src/main/res and every AAR's res/ (after rewriting the two forms aapt v1
   rejects), writing R classes to target/generated-sources/r and target/resources.ap_ for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.teldetro.mobile.iv.recipient"


def keep_out():
    paths = []
    with open(os.path.join(BASE, "build", "keep-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("\t")[0].strip()
            if line and not line.startswith("#"):
                paths.append(line)
    return paths


def copy_sources(kind, name):
    src = os.path.join(BASE, "src", kind, "java")
    out = os.path.join(T, "generated-sources", name)
    shutil.rmtree(out, ignore_errors=True)
    skip = keep_out()
    for root, _, files in os.walk(src):
        for f in files:
            full = os.path.join(root, f)
            rel = os.path.relpath(full, BASE)
            if any(rel == p or (p.endswith("/") and rel.startswith(p)) for p in skip):
                continue
            dest = os.path.join(out, os.path.relpath(full, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(full, dest)


def unpack_aars(files, aars):
    """Unzips each AAR that the dependency plugin copied to files/ into aars/<name>/."""
    if not os.path.isdir(files):
        return
    for f in sorted(os.listdir(files)):
        d = os.path.join(aars, f[:-4])
        if f.endswith(".aar") and not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(files, f)) as z:
                z.extractall(d)


def stand_ins():
    """Class paths (no extension) that stubs/java writes: their library classes are copied, not linked,
    so the compiler overwrites a copy with the stand-in instead of writing through a link into the cache."""
    found = set()
    for root, _, files in os.walk(os.path.join(BASE, "stubs", "java")):
        for f in files:
            found.add(os.path.relpath(os.path.join(root, os.path.splitext(f)[0]), os.path.join(BASE, "stubs", "java")))
    return found


def fresh_classes(cache, dest, copied):
    """Empties dest (so no class of an earlier build stays) and links the AAR classes into it."""
    shutil.rmtree(dest, ignore_errors=True)
    for root, _, files in os.walk(cache):
        out = os.path.join(dest, os.path.relpath(root, cache))
        os.makedirs(out, exist_ok=True)
        for f in files:
            stand_in = os.path.relpath(os.path.join(root, f.split("$")[0].split(".")[0]), cache) in copied
            (shutil.copyfile if stand_in else os.link)(os.path.join(root, f), os.path.join(out, f))


def unzip_classes(aars, dest):
    if not os.path.isdir(aars):
        return
    for name in sorted(os.listdir(aars)):
        d = os.path.join(aars, name)
        stamp = os.path.join(dest, ".aar2-" + name)
        if os.path.exists(stamp):
            continue
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for m in z.namelist():
                        if m.endswith((".class", ".kotlin_module")) or not (m.startswith("META-INF/") or m.endswith("/")):
                            z.extract(m, dest)
        os.makedirs(dest, exist_ok=True)
        open(stamp, "w").close()


ATTR = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"')
ATTR2 = re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"')
ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')


def library_res():
    """Copies each AAR's res/ to target/aar-res, fixed for aapt v1; returns [(res dir, package)]."""
    aars = os.path.join(T, "aars")
    out = []
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, "res")
        manifest = os.path.join(aars, name, "AndroidManifest.xml")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        dest = os.path.join(T, "aar-res", name)
        if not os.path.isdir(dest):
            shutil.copytree(res, dest)
            for root, _, files in os.walk(dest):
                for f in files:
                    if root.split(os.sep)[-1].startswith("values") and f.endswith(".xml"):
                        p = os.path.join(root, f)
                        text = open(p, encoding="utf-8").read()
                        new = ID.sub(r'<item type="id" name="\1"/>', ATTR2.sub(r'<attr name="\1"', ATTR.sub(r'<attr name="\1"', text)))
                        if new != text:
                            open(p, "w", encoding="utf-8").write(new)
        out.append((dest, pkg))
    return out


def aapt():
    libs = library_res()
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    pkgs = sorted({p for _, p in libs if p != PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_"),
           "-S", os.path.join(BASE, "src", "main", "res")]
    for d, _ in libs:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(pkgs)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")


if __name__ == "__main__":
    os.makedirs(T, exist_ok=True)
    copy_sources("main", "app")
    copy_sources("test", "test")
    unpack_aars(os.path.join(T, "aar-files", "main"), os.path.join(T, "aars"))
    unpack_aars(os.path.join(T, "aar-files", "test"), os.path.join(T, "test-aars"))
    unzip_classes(os.path.join(T, "aars"), os.path.join(T, "aar-classes", "main"))
    unzip_classes(os.path.join(T, "test-aars"), os.path.join(T, "aar-classes", "test"))
    fresh_classes(os.path.join(T, "aar-classes", "main"), os.path.join(T, "classes"), stand_ins())
    fresh_classes(os.path.join(T, "aar-classes", "test"), os.path.join(T, "test-classes"), set())
    aapt()
