#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the classes of every AAR that initialize copied: target/aars into target/classes,
   target/test-aars into target/test-classes.
2. Copies each AAR's res with the rewrites Debian's aapt v1 needs (it cannot read resources
   newer than API 29's table), merges the assets, and links everything with the app's res into
   target/resources.ap_ and the app's R.java.
3. Writes an R class for every library package (and the maker SDK's package), whose nested
   classes extend the app R's, and Robolectric's test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem"
# Packages of the app's own code that read resources through an R of their own.
EXTRA_PACKAGES = ["com.zendavia.jedy_core_sdk"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")


def unpack(aar_dir, classes_dir, work):
    """Unpacks each AAR once; returns [(name, folder)]."""
    out = []
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        src = os.path.join(aar_dir, name)
        dest = os.path.join(work, name[:-4])
        stamp = os.path.join(dest, ".done")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(src):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dest)
            open(stamp, "w").close()
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        # Kotlin finds top-level functions through META-INF/*.kotlin_module.
                        if member.endswith("/") or (member.startswith("META-INF/") and not member.endswith(".kotlin_module")):
                            continue
                        target = os.path.join(classes_dir, member)
                        if not os.path.exists(target):
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with z.open(member) as f, open(target, "wb") as g:
                                g.write(f.read())
        out.append((name[:-4], dest))
    return out


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def rewrite_res(src, dest, macros):
    """Copies a res folder with the rewrites aapt v1 needs."""
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for fname in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, fname)
            out = os.path.join(dest, folder, fname)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not fname.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = MACRO.sub("", text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
                text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
                text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if folder.startswith(("layout", "menu")):
                text = text.replace('"@id/', '"@+id/')
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda mm: macros.get(mm.group(1), mm.group(0)), text)
            open(out, "w", encoding="utf-8").write(text)


def package_of(manifest):
    return ET.parse(manifest).getroot().get("package")


def main():
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    aars = unpack(os.path.join(T, "aars"), classes, os.path.join(T, "aar-x"))
    unpack(os.path.join(T, "test-aars"), test_classes, os.path.join(T, "aar-x-test"))

    # Macros of every AAR, inlined where they are used.
    macros = {}
    for _, d in aars:
        values = os.path.join(d, "res", "values", "values.xml")
        if os.path.exists(values):
            for name, value in MACRO.findall(open(values, encoding="utf-8").read()):
                macros[name] = value.strip()

    res_root = os.path.join(T, "aar-res")
    assets = os.path.join(T, "assets")
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(assets, ignore_errors=True)
    res_dirs, packages = [], []
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        shutil.copytree(os.path.join(ROOT, "src/main/assets"), assets)
    for name, d in aars:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(res_root, name)
            rewrite_res(res, out, macros)
            res_dirs.append(out)
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), assets, dirs_exist_ok=True)
        pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
        if pkg and pkg != APP_PACKAGE and pkg not in packages:
            packages.append(pkg)
    os.makedirs(assets, exist_ok=True)

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(T, "resources.ap_"), "-A", assets,
           "-S", os.path.join(ROOT, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    text = text.replace("public static final class", "public static class")
    open(app_r, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in packages + EXTRA_PACKAGES:
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = "".join(f"  public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        open(path, "w", encoding="utf-8").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
