#!/usr/bin/env python3
"""Layouts whose binding class is missing from the tree (mapped, no Impl): writes the root with its
layout/<name>_0 tag plus one view per binding field the code reads (binding.fooBar -> id foo_bar,
resolved against the ids the code names elsewhere). Field classes are guessed from the id and
how the field is used; an app bar field becomes <include layout="@layout/app_bar"/>.
Prints a per-layout summary to stdout. Not part of the build."""
import os, re, sys, collections

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import gen_bound as G
import parse_impls as P

ANALYSIS = "/work/shared/analysis/names/id.tsv"
SKIP = {"root", "lifecycleOwner", "executePendingBindings", "setVariable", "invalidateAll", "hasPendingBindings",
        "setLifecycleOwner", "unbind", "let", "apply", "also", "run", "viewModel", "model", "item", "isLoading",
        "setViewModel", "setItem", "getRoot", "javaClass", "context", "notifyChange", "notifyPropertyChanged",
        "addOnRebindCallback", "removeOnRebindCallback", "vm", "viewmodel", "event", "form", "isShow", "data",
        "setIsLoading", "getViewModel", "setModel", "dashboard", "comment", "photo", "fileBean", "phoneViewModel",
        "showHelp", "showFeedCard", "showRefreshMap", "incidentNotification", "incidentVariable", "toString",
        "hashCode", "equals", "lifecycle", "setEvent", "setForm", "setVm", "selection", "user", "a", "d", "limit",
        "setSelection", "setUser", "handler", "presenter", "listener", "callback", "setHandler", "setPresenter"}
APPBAR_FIELDS = {"appBar", "includedAppBar", "appBarLayout", "appBarBinding", "appBarInclude", "includeAppBar",
                 "layoutAppBar", "toolbarLayout", "appbar"}


def strip(t):
    t = re.sub(r"/\*.*?\*/", " ", t, flags=re.S)
    return re.sub(r"(?m)//.*$", "", t)


def load_ids():
    ids = {}
    for line in open(ANALYSIS, encoding="utf-8").read().splitlines()[1:]:
        n = line.split("\t")[0]
        ids.setdefault(n.replace("_", "").lower(), []).append(n)
    return ids


def snake(f):
    return re.sub(r"([a-z0-9])([A-Z])", r"\1_\2", f).lower()


def camel_of_layout(lay):
    return "".join(p[:1].upper() + p[1:] for p in lay.split("_")) + "Binding"


def guess(vid, uses):
    u = " ".join(uses)
    v = vid.lower()
    tok = set(re.split(r"_", v))
    first = v.split("_")[0]

    def has(*ws):
        return any(w in tok or v.startswith(w) or v.endswith(w) for w in ws)
    if re.search(r"\bsetOnRefreshListener|isRefreshing", u) or has("sr", "srlayout", "refresh", "swipe"):
        return "androidx.swiperefreshlayout.widget.SwipeRefreshLayout"
    if re.search(r"loadUrl|\.settings\b|loadData", u) or has("webview", "wv", "web"):
        return "android.webkit.WebView"
    if first == "lv" or v.endswith("listview"):
        return "android.widget.ListView"
    if re.search(r"layoutManager|addItemDecoration|\.adapter\b|setAdapter|scrollToPosition", u) or first == "rv" \
            or "recycler" in v or has("list") and first not in ("ll", "layout", "tv"):
        if first in ("vp",) or "pager" in v:
            return "androidx.viewpager2.widget.ViewPager2"
        return "androidx.recyclerview.widget.RecyclerView"
    if "pager" in v or first == "vp":
        return "androidx.viewpager2.widget.ViewPager2"
    if "tab" in tok or "tabs" in tok or first == "tl":
        return "com.google.android.material.tabs.TabLayout"
    if first in ("sv", "nsv") or "scroll" in v:
        return "androidx.core.widget.NestedScrollView"
    if first in ("et",) or has("edit", "input", "et") or re.search(r"\.hint\b|addTextChangedListener|setSelection|imeOptions", u):
        return "android.widget.EditText"
    if first in ("cb", "ckb") or "checkbox" in v or "check" in tok:
        return "android.widget.CheckBox"
    if first == "rb" or "radio" in v:
        return "android.widget.RadioButton"
    if "switch" in tok or "toggle" in tok or first == "sw" or re.search(r"isChecked|setOnCheckedChangeListener", u):
        return "android.widget.Switch"
    if first in ("btn",) or has("button", "btn"):
        return "android.widget.Button"
    if first in ("iv", "img", "ib") or has("image", "icon", "img", "avatar", "logo", "iv", "photo", "thumbnail", "arrow") \
            or re.search(r"setImage|\.load\(|imageTintList", u):
        return "android.widget.ImageView"
    if has("progress", "progressbar", "loading", "pb"):
        return "android.widget.ProgressBar"
    if has("seekbar", "slider"):
        return "android.widget.SeekBar"
    if has("divider", "line", "separator", "dot", "spacer"):
        return "android.view.View"
    if has("map") and not has("tv", "text"):
        return "android.widget.FrameLayout"
    if first in ("fl", "frame") or has("container", "content", "frame", "fragment"):
        return "android.widget.FrameLayout"
    if first in ("tv", "txt", "text") or has("text", "title", "label", "name", "hint", "desc", "description", "message",
                                               "msg", "tv", "time", "date", "count", "info", "prompt", "status", "link",
                                               "tip", "summary", "header", "subtitle", "value", "address", "number",
                                               "code", "version", "email", "phone"):
        return "android.widget.TextView"
    if re.search(r"\.text\b|setText|setTextColor|textSize", u):
        return "android.widget.TextView"
    if first in ("ll", "rl", "layout", "cl", "lay", "cv") or has("layout", "panel", "row", "section", "wrapper", "view",
                                                                  "group", "bar", "card", "area", "box"):
        if first == "rl":
            return "android.widget.RelativeLayout"
        if first == "cv" or "card" in tok:
            return "androidx.cardview.widget.CardView"
        return "android.widget.LinearLayout"
    return "android.widget.TextView"


def scan():
    files = {}
    for root, _, fs in os.walk(P.SRC):
        for f in fs:
            if f.endswith((".kt", ".java")):
                p = os.path.join(root, f)
                files[p] = strip(open(p, encoding="utf-8").read())
    return files


def fields_for(lay, classes, files):
    """Returns {field: [usage strings]} and the files used."""
    out = collections.OrderedDict()
    chained = collections.defaultdict(set)
    used = []
    for p, t in files.items():
        if "/databinding/" in p or "/binding/" in p or "DataBinderMapperImpl" in p:
            continue
        refs_layout = re.search(r"(?:R\.layout|LayoutIds|LayoutRes|FormLayoutIds)\.%s\b" % lay, t)
        refs_class = any(re.search(r"\b%s\b" % c, t) for c in classes)
        if not (refs_layout or refs_class):
            continue
        vars_ = set()
        for c in classes:
            vars_ |= set(re.findall(r"(?:val|var|lateinit var|private var|private val)\s+(\w+)\s*:\s*(?:[\w.]*\.)?%s\b" % c, t))
            vars_ |= set(re.findall(r"\b%s\s+(\w+)\s*[;=]" % c, t))
            vars_ |= set(re.findall(r"(\w+)\s*=\s*(?:[\w.]*\.)?%s\.(?:inflate|bind)\(" % c, t))
            vars_ |= set(re.findall(r"(?:val|var)\s+(\w+)\s*=\s*(?:[\w.]*\.)?%s\.(?:inflate|bind)\(" % c, t))
            vars_ |= set(re.findall(r"(\w+)\s*=\s*DataBindingUtil\.\w+<(?:[\w.]*\.)?%s>" % c, t))
            vars_ |= set(re.findall(r"\(\s*(\w+)\s*:\s*%s\b" % c, t))
            vars_ |= set(re.findall(r"(\w+)\s*=\s*\(\s*%s\s*\)\s*DataBindingUtil" % c, t))
        if refs_layout:
            vars_ |= set(re.findall(r"(\w+)\s*=\s*DataBindingUtil\.\w+(?:<\w+>)?\([^;\n]*?(?:R\.layout|LayoutIds)\.%s\b" % lay, t))
        vars_ -= {"it", "this"}
        if not vars_:
            continue
        used.append(os.path.relpath(p, P.SRC))
        for v in vars_:
            for m in re.finditer(r"\b%s\s*(?:\?|!!)?\.\s*(\w+)((?:\s*(?:\?|!!)?\.\s*\w+)?[^\n]{0,60})" % re.escape(v), t):
                f, rest = m.group(1), m.group(2)
                if f in SKIP or f[0].isupper() or f.startswith(("set", "get", "is")) and f not in out and len(f) > 3 and f[3:4].isupper() and f[:3] in ("set", "get"):
                    continue
                out.setdefault(f, []).append(rest)
                mm = re.match(r"\s*(?:\?|!!)?\.\s*(\w+)", rest)
                if mm:
                    chained[f].add(mm.group(1))
    return out, chained, used


def abstract_map(files):
    """layout -> (class simple name, [(field, type FQN)]) from the abstract bindings that inflate it."""
    out = {}
    by_class = {}
    for p, t in files.items():
        if not ("/databinding/" in p or "/binding/" in p or "/form/ui/" in p):
            continue
        m = re.search(r"inflateInternal\([^;]*?(?:R\.layout|LayoutIds|LayoutRes|FormLayoutIds)\.(\w+)", t)
        if not m:
            continue
        lay = m.group(1)
        imp = P.imports(t)
        pkg = re.search(r"(?m)^\s*package\s+([\w.]+)", t).group(1)
        flds = []
        for ty, name in re.findall(r"public\s+final\s+([\w.]+)\s+(\w+)\s*;", t):
            full = ty if "." in ty else imp.get(ty) or (("android.widget." + ty) if ty[0].isupper() and not ty.endswith("Binding") and ty not in ("View",) else ("android.view.View" if ty == "View" else pkg + "." + ty))
            flds.append((name, full))
        cls = os.path.basename(p).rsplit(".", 1)[0]
        out.setdefault(lay, (cls, flds))
        by_class[cls] = lay
    return out, by_class


FRAMEWORK_FIX = {"android.widget.WebView": "android.webkit.WebView", "android.widget.View": "android.view.View",
                 "android.widget.ViewStub": "android.view.ViewStub"}


def main():
    impls, mappers = G.load()
    ids = load_ids()
    files = scan()
    global ABS
    ABS = abstract_map(files)
    missing = [(l, c) for l, c in sorted(mappers.items()) if c not in impls]
    hand = {"item_line", "include_line", "item_down_line", "message_detail_rtf"}
    summary = []
    for lay, cls in missing:
        if lay in hand:
            summary.append((lay, cls, "root-only (hand-written line/root)", []))
            continue
        simple = cls.rsplit(".", 1)[1]
        classes = {simple, camel_of_layout(lay)}
        if simple.endswith("Impl"):
            classes.add(simple[:-4])
        amap, by_class = ABS
        views = []
        has_bar = False
        if lay in amap and amap[lay][1]:
            acls, aflds = amap[lay]
            incs = []
            for f, ty in aflds:
                if ty.endswith(("Binding", "BindingImpl", "BindingBase")) or ty.startswith(("app.databinding.", "app.binding.")) \
                        or ty.rsplit(".", 1)[-1] in by_class:
                    sn = ty.rsplit(".", 1)[1]
                    if sn == "AppBarBinding":
                        has_bar = True
                    elif sn in by_class:
                        views.append((None, "include:" + by_class[sn]))
                    else:
                        views.append((None, "include?:" + sn))
                    continue
                cand = ids.get(f.lower().replace("_", ""), [])
                vid = next((c for c in cand if c == snake(f)), None) or (cand[0] if cand else snake(f))
                views.append((vid, FRAMEWORK_FIX.get(ty, ty)))
            write(lay, views, has_bar)
            summary.append((lay, cls, "abstract %s: %d fields%s" % (acls, len(views), " + app_bar" if has_bar else ""), [], views))
            continue
        flds, chained, used = fields_for(lay, classes, files)
        for f, uses in flds.items():
            ch = chained.get(f, set())
            if f in APPBAR_FIELDS or ch & {"appBar", "toolbar", "progressBar"} and f not in ("toolbar",):
                has_bar = True
                continue
            if f == "toolbar" and ch & {"appBar", "progressBar"}:
                has_bar = True
                continue
            cand = ids.get(f.lower().replace("_", ""), [])
            vid = next((c for c in cand if c == snake(f)), None) or (cand[0] if cand else snake(f))
            if f == "toolbar":
                views.append((vid, "androidx.appcompat.widget.Toolbar"))
                continue
            if ch & {"root"} and not ch & {"text", "setText", "visibility"}:
                # a nested binding (include of another layout) - keep it as a plain container
                views.append((vid, "android.widget.LinearLayout"))
                continue
            views.append((vid, guess(vid, uses)))
        write(lay, views, has_bar)
        summary.append((lay, cls, "%d ids%s" % (len(views), " + app_bar" if has_bar else ""), used, views))
    for s in summary:
        print("\t".join([s[0], s[1], s[2], ",".join(s[3][:3]) if s[3] else "-",
                         " ".join("%s:%s" % (v, c.rsplit(".", 1)[-1]) for v, c in (s[4] if len(s) > 4 else []))]))


def write(lay, views, has_bar):
    root = G.Node(0, "android.widget.LinearLayout", tag="layout/%s_0" % lay)
    if has_bar:
        root.children.append(G.Node(1, None, include="app_bar"))
    for i, (vid, cls) in enumerate(views):
        if cls.startswith("include:"):
            root.children.append(G.Node(i + 2, None, include=cls.split(":", 1)[1]))
        elif cls.startswith("include?:"):
            continue
        else:
            root.children.append(G.Node(i + 2, cls, vid=vid))
    # give the row-like heuristics nothing to do: all flat under a vertical root
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           "<!-- Binding class for this layout is missing from the tree: root tag plus the views its",
           "     fields are read as in the code (ids and classes inferred). -->"]
    G.emit(root, dict(orient="vertical", fill=False), out, 0, is_root=True, name=lay)
    open(os.path.join(G.RES, "layout", lay + ".xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")


if __name__ == "__main__":
    main()
