// Stand-in for the streaming service's Web API (https://api.spotify.com/v1/): a plain local server answering the
// 5 GET endpoints the app calls from its own catalogue.json, with paging (offset, limit, next) and track search.
// Pages hold at most catalogue.max_limit items so that the small catalogue pages under the app's limits.
const http = require('http'), zlib = require('zlib'), fs = require('fs'), path = require('path');
const PORT = +(process.env.PORT || 8089), ME = `http://127.0.0.1:${PORT}`, API = 'https://api.spotify.com/v1/';
const cat = JSON.parse(fs.readFileSync(path.join(__dirname, 'catalogue.json'), 'utf8'));

const images = hex => [{ url: `${ME}/img/${hex}.png`, height: 64, width: 64 }];
const artists = names => names.map(name => ({ name }));
const trackOf = id => cat.tracks.find(t => t.id === id);
const simpleTrack = t => ({ id: t.id, uri: 'spotify:track:' + t.id, name: t.name, artists: artists(t.artists), duration_ms: t.duration_ms });
const fullTrack = t => {
  const a = cat.albums.find(x => x.id === t.album);
  return { ...simpleTrack(t), album: { id: a.id, name: a.name, images: images(a.image), artists: artists(a.artists) } };
};
const albumTracks = a => cat.tracks.filter(t => t.album === a.id).map(simpleTrack);
const fullAlbum = a => ({ id: a.id, name: a.name, images: images(a.image), artists: artists(a.artists),
  tracks: page(albumTracks(a), 0, 50, `${API}albums/${a.id}/tracks`) });
const playlist = p => ({ id: p.id, name: p.name, images: images(p.image),
  tracks: { href: `${API}users/${cat.user}/playlists/${p.id}/tracks`, total: p.tracks.length } });

function page(all, offset, limit, href, query = '') {
  const next = offset + limit < all.length ? `${href}?${query}offset=${offset + limit}&limit=${limit}` : null;
  return { href, items: all.slice(offset, offset + limit), limit, next, offset, total: all.length };
}

// A solid colour 64x64 PNG (8-bit RGB, no filter).
function png(hex) {
  const chunk = (type, data) => {
    const b = Buffer.alloc(12 + data.length);
    b.writeUInt32BE(data.length); b.write(type, 4); data.copy(b, 8);
    b.writeUInt32BE(zlib.crc32(b.subarray(4, 8 + data.length)), 8 + data.length);
    return b;
  };
  const row = Buffer.from('00' + hex.repeat(64), 'hex');
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', Buffer.from([0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0])),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(64).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

const send = (res, status, body) => { res.writeHead(status, { 'Content-Type': 'application/json' }); res.end(JSON.stringify(body)); };
const fail = (res, status, message) => send(res, status, { error: { status, message } });

http.createServer((req, res) => {
  const u = new URL(req.url, ME), p = u.pathname, q = u.searchParams;
  let m;
  if ((m = p.match(/^\/img\/([0-9a-f]{6})\.png$/))) { res.writeHead(200, { 'Content-Type': 'image/png' }); return res.end(png(m[1])); }
  if (!/^Bearer standin-/.test(req.headers.authorization || '')) return fail(res, 401, 'No token provided');
  const offset = Math.max(0, parseInt(q.get('offset')) || 0);
  const limit = Math.min(cat.max_limit, Math.max(1, parseInt(q.get('limit')) || 20));
  if (p === '/v1/me/playlists') return send(res, 200, page(cat.playlists.map(playlist), offset, limit, API + 'me/playlists'));
  if (p === '/v1/me/albums') return send(res, 200, page(cat.albums.map(a => ({ album: fullAlbum(a) })), offset, limit, API + 'me/albums'));
  if ((m = p.match(/^\/v1\/users\/([^/]+)\/playlists\/([^/]+)\/tracks$/))) {
    const pl = m[1] === cat.user && cat.playlists.find(x => x.id === m[2]);
    if (!pl) return fail(res, 404, 'Not found.');
    return send(res, 200, page(pl.tracks.map(id => ({ track: fullTrack(trackOf(id)) })), offset, limit, playlist(pl).tracks.href));
  }
  if ((m = p.match(/^\/v1\/albums\/([^/]+)\/tracks$/))) {
    const a = cat.albums.find(x => x.id === m[1]);
    if (!a) return fail(res, 404, 'Not found.');
    return send(res, 200, page(albumTracks(a), offset, limit, `${API}albums/${a.id}/tracks`));
  }
  if (p === '/v1/search') {
    const text = q.get('q');
    if (!text) return fail(res, 400, 'No search query');
    if (q.get('type') !== 'track') return fail(res, 400, 'Bad search type field');
    const hits = cat.tracks.filter(t => t.name.toLowerCase().includes(text.toLowerCase())).map(fullTrack);
    return send(res, 200, { tracks: page(hits, offset, limit, API + 'search', `query=${encodeURIComponent(text)}&type=track&`) });
  }
  fail(res, 404, 'Service not found');
}).listen(PORT, '127.0.0.1', () => console.log(`web-api stand-in on ${ME}`));
