// Stand-in for the light-effects API (GET track-light-effects): a plain local server answering from its own
// analyses.json, looked up by trackId, or by artist and title with the duration (seconds) within 2 s when given.
// Each analysis file entry holds tempo and result rows [loudness, timbre2, timbre3]; the answer adds avg_loudness
// and the per-column max_timbre and min_timbre, and avg_timbre of the timbre columns, computed from the rows.
const http = require('http'), fs = require('fs'), path = require('path');
const PORT = +(process.env.PORT || 8090);
const analyses = JSON.parse(fs.readFileSync(path.join(__dirname, 'analyses.json'), 'utf8'));

const send = (res, status, body) => { res.writeHead(status, { 'Content-Type': 'application/json' }); res.end(JSON.stringify(body)); };
const avg = v => v.reduce((s, x) => s + x, 0) / v.length;

function find(q) {
  const id = q.get('trackId'), d = q.get('duration');
  if (id) return analyses.find(a => a.trackId === id);
  return analyses.find(a => a.artist === q.get('artist') && a.title === q.get('title') && (!d || Math.abs(a.duration - d) <= 2));
}

http.createServer((req, res) => {
  const u = new URL(req.url, 'http://127.0.0.1');
  if (u.pathname !== '/track-light-effects') return send(res, 404, { error: 'Not found' });
  if (!req.headers.smartlampsession) return send(res, 401, { error: 'Missing SmartlampSession' });
  const a = find(u.searchParams);
  if (!a) return send(res, 404, { error: 'No analysis for this track' });
  const cols = a.result[0].map((_, i) => a.result.map(r => r[i]));
  send(res, 200, { result: a.result, tempo: a.tempo, avg_loudness: avg(cols[0]),
    max_timbre: cols.map(c => Math.max(...c)), min_timbre: cols.map(c => Math.min(...c)), avg_timbre: cols.slice(1).map(avg) });
}).listen(PORT, '127.0.0.1', () => console.log(`light-effects stand-in on http://127.0.0.1:${PORT}`));
